/*
 * Room DAO contract for AuditRecord rows: read them all, insert several and get back their row
 * ids, and delete a collection.
 */
package my.com.elnefen.auditlog.internal.dao;

import java.util.Collection;
import java.util.List;

import my.com.elnefen.auditlog.internal.model.AuditRecord;

public interface AuditTrailDao {

    List<AuditRecord> getAllTrails();

    long[] insertTrails(AuditRecord... trailEntries);

    void deleteTrails(Collection<AuditRecord> trailEntries);
}
