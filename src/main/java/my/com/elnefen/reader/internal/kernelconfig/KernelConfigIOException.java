package my.com.elnefen.reader.internal.kernelconfig;

public class KernelConfigIOException extends RuntimeException {
}
