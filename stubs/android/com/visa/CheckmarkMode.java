/*
 * Stand-in for the Visa sensory SDK's checkmark mode (not served by any registry): only the
 * value that the app uses.
 */
package com.visa;

public enum CheckmarkMode {
    NONE
}
