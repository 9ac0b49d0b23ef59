package com.talrolio.mpos.sdk.core.extensions.tlv

/**
 * Overwrites the array with zeros.
 */
fun ByteArray.clear() = fill(0)
