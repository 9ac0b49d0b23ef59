package my.com.elnefen.common.util;

/**
 * The same decoder as {@link SplitUtil} under another name.
 */
public class PropertiesUtil$1 extends SplitUtil {
}
