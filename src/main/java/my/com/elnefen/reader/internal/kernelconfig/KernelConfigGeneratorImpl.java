package my.com.elnefen.reader.internal.kernelconfig;

/**
 * Makes the default configuration of a contactless kernel type.
 */
public class KernelConfigGeneratorImpl implements KernelConfigGenerator {
   @Override
   public KernelConfig generate(int type) {
      return new KernelConfig();
   }
}
