package my.com.elnefen.reader.internal.kernelconfig;

/**
 * A kernel's configuration, made for one contactless kernel type.
 */
public class KernelConfig {
   private final int kernelType;

   KernelConfig(int kernelType) {
      this.kernelType = kernelType;
   }

   public int getKernelType() {
      return kernelType;
   }
}
