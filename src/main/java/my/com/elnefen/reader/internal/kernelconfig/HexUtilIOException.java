package my.com.elnefen.reader.internal.kernelconfig;

public class HexUtilIOException extends RuntimeException {
}
