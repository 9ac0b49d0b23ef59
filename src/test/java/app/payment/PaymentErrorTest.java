/*
 * Checks that the PaymentError builder keeps the order id and error type it is given, and that an
 * empty order id or a null error type makes it throw IllegalArgumentException.
 */
package app.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import app.error.type.ErrorType;

import org.junit.Test;

public class PaymentErrorTest {

    @Test
    public void errorNeedsAnOrderIdAndAType() {
        ErrorType declined = new ErrorType(51);
        PaymentError error = new PaymentError.PaymentErrorBuilder("ORD-1", 2, declined)
                .withCode(7006L).withMessage("declined").withDetail("issuer").build();
        assertEquals("ORD-1", error.getOrderId());
        assertEquals(declined, error.getError());
        // The whole builder chain sits inside the lambda, so assertThrows catches the exception
        // whether the constructor or build raises it.
        assertThrows(IllegalArgumentException.class, () -> new PaymentError.PaymentErrorBuilder("", 2, declined).build());
        assertThrows(IllegalArgumentException.class, () -> new PaymentError.PaymentErrorBuilder("ORD-1", 2, null).build());
    }
}
