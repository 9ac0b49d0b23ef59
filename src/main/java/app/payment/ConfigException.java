/*
 * Unchecked exception for payment code, named in the catch clauses of the PaymentError builder's
 * with methods.
 */
package app.payment;

public class ConfigException extends RuntimeException {
}
