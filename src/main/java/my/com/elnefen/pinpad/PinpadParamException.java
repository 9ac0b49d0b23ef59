/*
 * Unchecked exception type that PinpadParam.Builder methods catch, returning null.
 */
package my.com.elnefen.pinpad;

public class PinpadParamException extends RuntimeException {
}
