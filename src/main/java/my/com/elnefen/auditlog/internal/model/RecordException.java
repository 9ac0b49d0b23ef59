/*
 * Unchecked exception type with only the default constructor, caught by AuditRecord's setters.
 */
package my.com.elnefen.auditlog.internal.model;

public class RecordException extends RuntimeException {
}
