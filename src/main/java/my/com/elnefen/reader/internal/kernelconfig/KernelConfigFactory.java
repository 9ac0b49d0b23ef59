/*
 * Gives one shared instance that builds default kernel configurations by passing the requested
 * type to a KernelConfigGeneratorImpl and returning its result.
 */
package my.com.elnefen.reader.internal.kernelconfig;

public class KernelConfigFactory {
   private static final KernelConfigFactory INSTANCE = new KernelConfigFactory();
   private KernelConfigGenerator generator = new KernelConfigGeneratorImpl();

   private KernelConfigFactory() {
   }

   public static KernelConfigFactory getInstance() {
      return INSTANCE;
   }

   public KernelConfig getDefaultConfiguration(int type) {
      try {
         return this.generator.generate(type);
      } catch (KernelConfigFactoryNullPointerException e) {
         return null;
      }
   }
}
