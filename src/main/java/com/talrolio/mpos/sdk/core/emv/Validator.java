/*
 * A single yes-or-no check on a value of type T.
 */
package com.talrolio.mpos.sdk.core.emv;

public interface Validator<T> {

    boolean isValid(T input);
}
