package app.auditlog.support;

import android.content.Context;

import app.auditlog.support.core.api.logging.ErrorLogger;
import my.com.elnefen.auditlog.internal.logger.AuditLogger;

public class AuditLogFactory {

    public static ErrorLogger create(Context context, String identifier) {

        if (context == null) {
            int seed = RandomStrings.randomInt();
            throw new IllegalArgumentException(
                RandomStrings.decode(-50, seed * 5 % seed != 0 ? RandomStrings.decode(103, "") : "")
            );
        }

        if (identifier == null || identifier.isEmpty()) {
            identifier = "";
        }

        return new AuditLogger(context, identifier);
    }
}
