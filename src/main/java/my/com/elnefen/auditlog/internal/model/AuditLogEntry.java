package my.com.elnefen.auditlog.internal.model;

/**
 * A payment event row: the order id, the event's text and its time, which together form the key.
 */
public class AuditLogEntry {
    private final Long id;
    private final String tag;
    private final Long timestamp;

    public AuditLogEntry(Long id, String tag, Long timestamp) {
        this.id = id;
        this.tag = tag;
        this.timestamp = timestamp;
    }

    public Long getId() {
        return id;
    }

    public String getTag() {
        return tag;
    }

    public Long getTimestamp() {
        return timestamp;
    }
}
