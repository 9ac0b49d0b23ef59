package my.com.elnefen.reader.internal.kernelconfig;

public interface KernelConfigGenerator {
   KernelConfig generate(int type);
}
