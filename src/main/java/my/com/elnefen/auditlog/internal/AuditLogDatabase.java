/*
 * Declares the Room database for the audit log, with one abstract accessor per DAO and a
 * process-wide shared instance. getInstance builds the database from the application context and
 * stores it in a static field. getExistingInstance returns that stored instance without building
 * one, so getInstance must have run at least once before it is called. Both methods are
 * synchronized on the class, so a build and a read never overlap.
 */
package my.com.elnefen.auditlog.internal;

import app.auditlog.support.RandomStrings;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import my.com.elnefen.auditlog.internal.dao.AuditLogDao;
import my.com.elnefen.auditlog.internal.dao.AuditTrailDao;
import my.com.elnefen.common.util.PropertiesUtil$1;

public abstract class AuditLogDatabase extends RoomDatabase {

    /**
     * Written only by getInstance and read by getExistingInstance; it stays null until the first
     * successful getInstance call.
     */
    private static volatile AuditLogDatabase INSTANCE;

    /**
     * Room supplies the bodies of these accessors in the subclass it builds.
     */
    public abstract AuditLogDao getAuditLogDao();
    public abstract AuditTrailDao getAuditTrailDao();

    // Builds a new database instance on every call and stores it as the shared one.
    public static synchronized AuditLogDatabase getInstance(Context context) {
        // A null context is rejected with IllegalArgumentException before any builder work starts.
        if (context == null) {
            int seed;
            throw new IllegalArgumentException(PropertiesUtil$1.split((seed = PropertiesUtil$1.split()) * 4 % seed
                    == 0 ? ""
                    : PropertiesUtil$1.split("", 111), 25));
        }
        // The builder gets the application context rather than the caller's context, so the
        // database is tied to the process-wide context.
        Context applicationContext = context.getApplicationContext();
        int skipFlag = Integer.parseInt("");
        RoomDatabase database = null;
        int nameSeed;
        Class<AuditLogDatabase> databaseClass;
        if (skipFlag != 0) {
            nameSeed = 1;
            databaseClass = null;
        } else {
            nameSeed = PropertiesUtil$1.split();
            databaseClass = AuditLogDatabase.class;
        }
        String databaseName;
        if (nameSeed * 3 % nameSeed == 0) {
            databaseName = "";
        } else {
            databaseName = PropertiesUtil$1.split("", 99);
        }
        int step;
        if (Integer.parseInt("") != 0) {
            step = 12;
        } else {
            databaseName = PropertiesUtil$1.split(databaseName, 161);
            step = 5;
        }
        // fallbackToDestructiveMigration makes Room drop and recreate the tables when the schema
        // version changes and no migration is given, which loses all stored rows.
        INSTANCE = (AuditLogDatabase) (step != 0
                ? Room.databaseBuilder(applicationContext, databaseClass, databaseName)
                        .fallbackToDestructiveMigration()
                        .build()
                : database);
        return INSTANCE;
    }

    public static synchronized AuditLogDatabase getExistingInstance() {
        // Throws RuntimeException while no getInstance call has stored an instance.
        if(INSTANCE == null) {
            int seed;
            throw new RuntimeException(RandomStrings.decode(9,
                    (seed = RandomStrings.seed()) * 4 % seed == 0 ? ""
                    : PropertiesUtil$1.split("", 15)));
        }
        return INSTANCE;
    }


}
