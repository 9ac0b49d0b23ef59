package app.auditlog.support;

public class RandomException extends RuntimeException {
}
