package my.com.elnefen.reader.internal.kernel.paypass.implementations;

public class ParseException extends RuntimeException {
}
