package app.error.type;

/**
 * The kind of a payment error, kept as its numeric code.
 */
public class ErrorType {
    private final int code;

    public ErrorType(int code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }

    @Override
    public String toString() {
        return String.valueOf(code);
    }
}
