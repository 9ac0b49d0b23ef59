package app.auditlog.support.core.model;

public class PaymentEvent {
    private final Long orderId;
    private final String message;
    private final Long timestamp;

    public PaymentEvent(Long orderId, String message, Long timestamp) {
        this.orderId = orderId;
        this.message = message;
        this.timestamp = timestamp;
    }

    public Long getOrderId() {
        return orderId;
    }

    public String getMessage() {
        return message;
    }

    public Long getTimestamp() {
        return timestamp;
    }
}
