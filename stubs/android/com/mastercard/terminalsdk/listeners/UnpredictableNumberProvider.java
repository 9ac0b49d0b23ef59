/*
 * Stand-in for the Mastercard contactless kernel SDK's unpredictable-number listener (not served
 * by any registry): the kernel asks it for random bytes.
 */
package com.mastercard.terminalsdk.listeners;

public interface UnpredictableNumberProvider {
    byte[] generateRandomBytes(int length);
}
