/*
 * Unchecked exception type with only the default constructor, caught by AuditLogger's logging
 * methods.
 */
package my.com.elnefen.auditlog.internal.logger;

public class LoggingException extends RuntimeException {
}
