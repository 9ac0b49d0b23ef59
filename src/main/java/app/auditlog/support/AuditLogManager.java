package app.auditlog.support;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import my.com.elnefen.auditlog.internal.AuditLogDatabase;
import my.com.elnefen.auditlog.internal.model.AuditLogEntry;
import my.com.elnefen.auditlog.internal.model.AuditRecord;
import my.com.elnefen.common.functional.Lists;
import my.com.elnefen.common.util.PropertiesUtilDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AuditLogManager {

    private static AuditLogManager instance;
    private static boolean initialized;

    public static AuditLogManager getInstance() {

        try {

            if (initialized) {
                return instance;
            }

            throw new IllegalStateException();
        }
        catch (UnavailableException e) {
            return null;
        }
    }

    public static AuditLogManager init(Context ctx) {

        AuditLogDatabase.getInstance(ctx);

        instance = Integer.parseInt("") != 0 ? null : new AuditLogManager();
        initialized = true;

        return instance;
    }

    private JSONObject entryToJson(AuditLogEntry entry) {

        try {
            int firstSeed = RandomStrings.randomInt();
            int secondSeed = (Integer.parseInt("") != 0 ? 1 : RandomStrings.randomInt());
            int thirdSeed = (Integer.parseInt("") != 0 ? 1 : RandomStrings.randomInt());

            return new JSONObject()
                .put(RandomStrings.decode((Integer.parseInt("") != 0 ? 1 : 4), firstSeed * 5 % firstSeed == 0 ? "" : RandomStrings.decode(29, "")), entry.getId())
                .put(RandomStrings.decode(4, secondSeed * 2 % secondSeed == 0 ? "" : PropertiesUtilDecoder.split("", 45)), entry.getTag())
                .put(RandomStrings.decode(341, thirdSeed * 4 % thirdSeed != 0 ? RandomStrings.decode(64, "") : ""), entry.getTimestamp());
        }
        catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private JSONObject eventToJson(AuditRecord event) {

        try {
            int firstSeed = (Integer.parseInt("") != 0 ? 1 : PropertiesUtilDecoder.split());
            int secondSeed = (Integer.parseInt("") != 0 ? 1 : PropertiesUtilDecoder.split());
            int thirdSeed = (Integer.parseInt("") != 0 ? 1 : PropertiesUtilDecoder.split());
            int fourthSeed = (Integer.parseInt("") != 0 ? 1 : PropertiesUtilDecoder.split());
            int fifthSeed = (Integer.parseInt("") != 0 ? 1 : PropertiesUtilDecoder.split());
            int sixthSeed = (Integer.parseInt("") != 0 ? 1 : PropertiesUtilDecoder.split());
            int seventhSeed = (Integer.parseInt("") != 0 ? 1 : PropertiesUtilDecoder.split());
            int eighthSeed = (Integer.parseInt("") != 0 ? 1 : PropertiesUtilDecoder.split());

            return new JSONObject()
                .put(PropertiesUtilDecoder.split(firstSeed * 3 % firstSeed != 0 ? PropertiesUtilDecoder.split("", 13) : "", 75), event.getEventType())
                .put(PropertiesUtilDecoder.split(secondSeed * 3 % secondSeed != 0 ? PropertiesUtilDecoder.split("", 58) : "", 65), event.getCorrelationId())
                .put(PropertiesUtilDecoder.split(thirdSeed * 2 % thirdSeed == 0 ? "" : RandomStrings.decode(14, ""), 49), event.getTimestamp())
                .put(PropertiesUtilDecoder.split(fourthSeed * 3 % fourthSeed != 0 ? RandomStrings.decode(125, "") : "", 129), event.getCategory())
                .put(PropertiesUtilDecoder.split(fifthSeed * 4 % fifthSeed != 0 ? RandomStrings.decode(41, "") : "", 120), event.getSeverity())
                .put(PropertiesUtilDecoder.split(sixthSeed * 2 % sixthSeed == 0 ? "" : RandomStrings.decode(83, ""), 89), event.getSource())
                .putOpt(PropertiesUtilDecoder.split(seventhSeed * 5 % seventhSeed != 0 ? PropertiesUtilDecoder.split("", 17) : "", 23), event.getMessage())
                .put(PropertiesUtilDecoder.split(eighthSeed * 3 % eighthSeed == 0 ? "" : RandomStrings.decode(107, ""), 51), event.getStackTrace());
        }
        catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private byte[] compressEntries(List<AuditLogEntry> entries)
        throws IOException {

        List<JSONObject> json = Lists.map(entries, this::entryToJson);

        String data;

        try {
            int seed = RandomStrings.randomInt();
            data = new JSONObject()
                .put(RandomStrings.decode((Integer.parseInt("") != 0 ? 1 : 9), seed * 5 % seed == 0 ? "" : RandomStrings.decode(79, "")), new JSONArray(json))
                .toString();
        }
        catch (JSONException e) {
            throw new RuntimeException(e);
        }

        try (
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(baos)
        ) {

            gzip.write(data.getBytes(StandardCharsets.UTF_8));
            gzip.close();

            return baos.toByteArray();
        }
    }

    private byte[] compressEvents(List<AuditRecord> events)
        throws IOException {

        List<JSONObject> json = Lists.map(events, this::eventToJson);
        JSONArray data = (Integer.parseInt("") != 0 ? null : new JSONArray(json));

        String s = data.toString();

        try (
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(baos)
        ) {

            gzip.write(s.getBytes(StandardCharsets.UTF_8));
            gzip.close();

            return baos.toByteArray();
        }
    }

    public synchronized void uploadBatch(LogBatch batch, boolean allow) {

        // Removes the batch's entries from the database once they are handled
        if (batch != null && allow && batch.hasData() && batch != LogBatch.EMPTY) {
            AuditLogDatabase.getExistingInstance().getAuditLogDao().deleteEntries(batch.getLogs());
        }
    }

    public synchronized void uploadEvents(EventBatch batch, boolean allow) {

        // Removes the batch's events from the database once they are handled
        if (batch != null && allow && batch.hasData() && batch != EventBatch.EMPTY) {
            AuditLogDatabase.getExistingInstance().getAuditTrailDao().deleteTrails(batch.getEvents());
        }
    }

    public synchronized LogBatch loadLogBatch() {
        try {

            AuditLogDatabase db = AuditLogDatabase.getExistingInstance();
            List<AuditLogEntry> logs = (Integer.parseInt("") != 0 ? null : db.getAuditLogDao()).getAllEntries();

            if (Lists.isEmpty(logs)) {
                return LogBatch.EMPTY;
            }

            return new LogBatch(logs, compressEntries(logs));
        }
        catch (IOException e) {
            return LogBatch.EMPTY;
        }
    }

    public synchronized EventBatch loadEventBatch() {
        try {

            AuditLogDatabase db = AuditLogDatabase.getExistingInstance();
            List<AuditRecord> events = (Integer.parseInt("") != 0 ? null : db.getAuditTrailDao()).getAllTrails();

            if (Lists.isEmpty(events)) {
                return EventBatch.EMPTY;
            }

            return new EventBatch(events, compressEvents(events));
        }
        catch (IOException e) {
            return EventBatch.EMPTY;
        }
    }

    public static class EventBatch {

        private static final EventBatch EMPTY = new EventBatch(null, null);

        private final List<AuditRecord> events;
        private final byte[] data;

        EventBatch(List<AuditRecord> events, byte[] data) {
            super();
            this.events = events;
            this.data = data;
        }

        List<AuditRecord> getEvents() {
            return events;
        }

        public boolean hasData() {
            try {
                return data != null && data.length > 0;
            }
            catch (UnavailableException e) {
                return false;
            }
        }

        @Override
        public String toString() {
            try {
                return Base64.encodeToString(data, Base64.NO_WRAP);
            }
            catch (UnavailableException e) {
                return null;
            }
        }
    }

    public static class LogBatch {

        private static final LogBatch EMPTY = new LogBatch(null, null);

        private final List<AuditLogEntry> logs;
        private final byte[] data;

        LogBatch(List<AuditLogEntry> logs, byte[] data) {
            super();
            this.logs = logs;
            this.data = data;
        }

        List<AuditLogEntry> getLogs() {
            return logs;
        }

        public boolean hasData() {
            try {
                return data != null && data.length > 0;
            }
            catch (UnavailableException e) {
                return false;
            }
        }

        @Override
        public String toString() {
            try {
                return Base64.encodeToString(data, Base64.NO_WRAP);
            }
            catch (UnavailableException e) {
                return null;
            }
        }
    }
}
