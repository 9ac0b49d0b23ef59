/*
 * Mutable holder for one error audit row. AuditLogger.writeRecord fills it through the setters and
 * passes it to AuditTrailDao for insertion. Every field is a reference type and may stay null.
 */
package my.com.elnefen.auditlog.internal.model;

public class AuditRecord {
    /**
     * Always set to null by AuditLogger.
     */
    private Long correlationId;
    /**
     * Epoch milliseconds, taken from the error's code or, when that code is 0 or less, from the
     * current time.
     */
    private Long timestamp;
    private String category;
    private String appTag;
    private String message;
    /**
     * Receives the PaymentError status.
     */
    private Integer severity;
    /**
     * Receives the code of the error's ErrorType.
     */
    private Integer eventType;
    private String source;
    /**
     * Printed trace of the attached throwable, or null when none was given.
     */
    private String stackTrace;

    public void setEventType(Integer code) {
        try {
            eventType = code;
        } catch (RecordException ex) {
        }
    }

    public String getCategory() {
        return category;
    }

    public void setTimestamp(Long time) {
        try {
            timestamp = time;
        } catch (RecordException ex) {
        }
    }

    public void setCategory(String message) {
        try {
            category = message;
        } catch (RecordException ex) {
        }
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setSeverity(Integer value) {
        try {
            severity = value;
        } catch (RecordException ex) {
        }
    }

    public void setCorrelationId(Long id) {
        try {
            correlationId = id;
        } catch (RecordException ex) {
        }
    }

    public void setMessage(String text) {
        try {
            message = text;
        } catch (RecordException ex) {
        }
    }

    public String getMessage() {
        return message;
    }

    public void setSource(String text) {
        try {
            source = text;
        } catch (RecordException ex) {
        }
    }

    public Long getCorrelationId() {
        return correlationId;
    }

    public void setStackTrace(String text) {
        try {
            stackTrace = text;
        } catch (RecordException ex) {
        }
    }

    public String getSource() {
        return source;
    }

    public void setAppTag(String text) {
        try {
            appTag = text;
        } catch (RecordException ex) {
        }
    }

    public Integer getEventType() {
        return eventType;
    }

    public Integer getSeverity() {
        return severity;
    }

    public String getStackTrace() {
        return stackTrace;
    }

    public String getAppTag() {
        return appTag;
    }

}
