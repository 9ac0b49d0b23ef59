/*
 * Unchecked exception type; SensorCollector.readBytes catches it and returns null instead.
 */
package my.com.elnefen.common;

public class CommonException extends RuntimeException {
}
