/*
 * Declares an empty final class with no fields or methods.
 */
package com.talrolio.mpos.sdk.cardreader.entrypoint.flow;

public final class ExternalSyntheticBackport0 {
}
