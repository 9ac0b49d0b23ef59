/*
 * Unchecked exception that adds no members, only a distinct type.
 */
package my.com.elnefen.auditlog.internal;

public class AuditLogException extends RuntimeException {
}
