package my.com.elnefen.reader.internal.kernelconfig;

/**
 * Makes the default configuration of the contactless kernels 1 to 7; any other type has none.
 */
public class KernelConfigGeneratorImpl implements KernelConfigGenerator {
   @Override
   public KernelConfig generate(int type) {
      if(type < 1 || type > 7) {
         throw new KernelConfigFactoryNullPointerException();
      }
      return new KernelConfig(type);
   }
}
