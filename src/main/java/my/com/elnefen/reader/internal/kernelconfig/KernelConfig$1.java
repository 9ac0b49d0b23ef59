package my.com.elnefen.reader.internal.kernelconfig;

/**
 * The same decoder as {@link KernelConfigStringDecoder} under another name.
 */
public class KernelConfig$1 extends KernelConfigStringDecoder {
}
