package my.com.elnefen.reader.internal.kernel;

public class KernelException extends RuntimeException {
}
