package my.com.elnefen.reader.internal.kernelconfig;

public class BerTlvTemplateNullPointerException extends RuntimeException {
}
