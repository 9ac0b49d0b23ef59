/*
 * Unchecked exception type that PinpadView's cancel handlers catch and ignore.
 */
package my.com.elnefen.pinpad;

public class PinpadViewException extends RuntimeException {
}
