package my.com.elnefen.reader.internal.kernelconfig;

/**
 * A kernel's configuration, made for one contactless kernel type.
 */
public class KernelConfig {
   KernelConfig() {
   }
}
