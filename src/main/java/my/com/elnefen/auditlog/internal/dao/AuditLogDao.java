/*
 * Room DAO contract for AuditLogEntry rows: read them all, insert several and get back their row
 * ids, and delete a collection.
 */
package my.com.elnefen.auditlog.internal.dao;

import java.util.Collection;
import java.util.List;

import my.com.elnefen.auditlog.internal.model.AuditLogEntry;

public interface AuditLogDao {

    List<AuditLogEntry> getAllEntries();

    long[] insertEntries(AuditLogEntry... entries);

    void deleteEntries(Collection<AuditLogEntry> entries);
}
