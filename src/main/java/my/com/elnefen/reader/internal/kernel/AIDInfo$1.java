package my.com.elnefen.reader.internal.kernel;

/**
 * The same decoder as {@link KernelStrings} under another name.
 */
public class AIDInfo$1 extends KernelStrings {
}
