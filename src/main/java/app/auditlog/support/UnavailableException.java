package app.auditlog.support;

public class UnavailableException extends RuntimeException {
}
