/*
 * Records payment audit data into a shared database through two paths: payment events become
 * AuditLogEntry rows via AuditLogDao, and errors become AuditRecord rows via AuditTrailDao.
 * logPayment and logEvent check events and store them on the calling thread. logError,
 * logWithThrowable and logRecord build a PaymentError and pass it to writeRecord, which moves work
 * off the main thread before inserting. The tag given at construction or through setTag is stamped
 * onto every error record written after it.
 */
package my.com.elnefen.auditlog.internal.logger;

import app.auditlog.support.RandomStrings;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;

import app.auditlog.support.core.api.logging.ErrorLogger;
import app.error.type.ErrorType;

import app.payment.PaymentError;
import app.auditlog.support.core.model.PaymentEvent;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;

import my.com.elnefen.auditlog.internal.AuditLogDatabase;
import my.com.elnefen.auditlog.internal.dao.AuditLogDao;
import my.com.elnefen.auditlog.internal.dao.AuditTrailDao;
import my.com.elnefen.auditlog.internal.model.AuditLogEntry;
import my.com.elnefen.auditlog.internal.model.AuditRecord;

public class AuditLogger implements ErrorLogger {
    /**
     * Read when each AuditRecord is built, so a setTag call affects only records written after the
     * call.
     */
    private String tag;

    public AuditLogger(Context context, String tag) {
        this.tag = tag;
    }


    /**
     * Silently drops events that lack a positive order id or a non-empty message. A null or
     * non-positive timestamp is replaced with the current time, so an event with timestamp 0 is
     * stored as the moment of the call. Runs on the caller's thread and fetches the DAO from the
     * shared database instance on every call.
     */
    private synchronized void storeEvent(PaymentEvent event) {
        if (event == null || event.getOrderId() == null || event.getMessage() == null
                || event.getOrderId() <= 0L || event.getMessage().isEmpty()) {
            return;
        }
        Long timeStamp = event.getTimestamp();
        if (timeStamp == null || timeStamp <= 0L) {
            timeStamp = new Date().getTime();
        }
        AuditLogEntry entry = new AuditLogEntry(event.getOrderId(), event.getMessage(), timeStamp);
        AuditLogDao dao = AuditLogDatabase.getExistingInstance().getAuditLogDao();
        dao.insertEntries(entry);
    }

    // Persist encapsulated exception with timestamp
    private synchronized void writeRecord(PaymentError error) {
        // On the main thread the same method is resubmitted to the shared AsyncTask pool and
        // returns at once. On a pool thread myLooper differs from the main looper, so the
        // resubmitted call falls through to validation and the insert.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
                try {
                    writeRecord(error);
                } catch (LoggingException ex) {
                    // Do nothing
                }
            });
            return;
        } else if (error == null) {
            // A missing error, an empty order id or a missing error type is rejected with
            // IllegalArgumentException before anything is built or written.
            throw new IllegalArgumentException(RandomStrings.decode(6, ""));
        } else if (error.getOrderId() == null || error.getOrderId().isEmpty()) {
            throw new IllegalArgumentException(RandomStrings.decode(3, ""));
        } else if (error.getError() == null) {
            throw new IllegalArgumentException(RandomStrings.decode(2223, ""));
        } else {
            AuditRecord record = new AuditRecord();
            // Correlation id is left null
            record.setCorrelationId(null);
            record.setAppTag(this.tag);
            // The error code carries the creation time set by logWithThrowable; a code of 0 or
            // less falls back to the current time.
            record.setTimestamp(error.getCode() > 0L ? error.getCode() : System.currentTimeMillis());
            record.setCategory(error.getMessage());
            record.setMessage(error.getOrderId());
            record.setSeverity(error.getStatus());
            record.setEventType(error.getError().getCode());
            record.setSource(error.getDetail());
            Throwable throwable = error.getThrowable();
            // printStackTrace writes the full trace text into the StringWriter, which is stored as
            // one string. Without a throwable, as on the logError path, the stack trace is stored
            // as null.
            if (throwable != null) {
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                throwable.printStackTrace(pw);
                record.setStackTrace(sw.toString());
            } else {
                record.setStackTrace(null);
            }
            AuditTrailDao dao = AuditLogDatabase.getExistingInstance().getAuditTrailDao();
            dao.insertTrails(record);
        }
    }

    // Internal implementation for error writing
    public void logEvent(PaymentEvent event) {
        try {
            storeEvent(event);
        } catch (LoggingException ex) {
            // Swallow the exception
        }
    }

    // Internal implementation for error writing
    public void logRecord(PaymentError error) {
        try {
            writeRecord(error);
        } catch (LoggingException ex) {
            // Swallow the exception
        }
    }


    @Override
    public void logPayment(Long orderId, String message, Long timestamp) {
        if (orderId != null && message != null && orderId > 0L && !message.isEmpty()) {
            logEvent(new PaymentEvent(orderId, message, timestamp));
        }
    }

    @Override
    public void setTag(String tag) {
        try {
            this.tag = tag;
        } catch (LoggingException ex) {
            // Do nothing
        }
    }

    @Override
    public void logError(String orderId, String message, int status, ErrorType error, String detail) {
        try {
            // Passes a null throwable, so records from this path carry no stack trace.
            logWithThrowable(orderId, message, status, error, detail, null);
        } catch (LoggingException ex) {
            // Do nothing
        }
    }

    public void logWithThrowable(String orderId, String message, int status, ErrorType error, String detail, Throwable throwable) {
        PaymentError.PaymentErrorBuilder builder = new PaymentError.PaymentErrorBuilder(orderId, status, error);
        // System.currentTimeMillis() goes into the code field, which writeRecord then reads back
        // as the record's timestamp.
        PaymentError payment = builder.withMessage(message).withCode(System.currentTimeMillis())
                .withDetail(detail).withThrowable(throwable).build();
        logRecord(payment);
    }
}
