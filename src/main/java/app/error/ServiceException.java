/*
 * Unchecked exception type that adds no fields, constructors or methods of its own.
 */
package app.error;

public class ServiceException extends RuntimeException {
}
