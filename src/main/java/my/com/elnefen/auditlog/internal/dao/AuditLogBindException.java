/*
 * Declares an unchecked exception with only the implicit no-argument constructor, so it carries no
 * message or cause.
 */
package my.com.elnefen.auditlog.internal.dao;

public class AuditLogBindException extends RuntimeException {
}
