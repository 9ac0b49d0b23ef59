package app.auditlog.support.core.api.logging;

import app.error.type.ErrorType;

public interface ErrorLogger {

    void logPayment(Long orderId, String message, Long timestamp);

    void setTag(String tag);

    void logError(String orderId, String message, int status, ErrorType error, String detail);
}
