/*
 * Unchecked exception type that the bind methods in AuditLogDaoImpl catch and ignore.
 */
package my.com.elnefen.auditlog.internal.dao;

public class AuditDaoException extends RuntimeException {
}
