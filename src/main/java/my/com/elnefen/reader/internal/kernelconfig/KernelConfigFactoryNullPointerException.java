package my.com.elnefen.reader.internal.kernelconfig;

public class KernelConfigFactoryNullPointerException extends RuntimeException {
}
