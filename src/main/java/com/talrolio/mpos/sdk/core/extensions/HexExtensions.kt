package com.talrolio.mpos.sdk.core.extensions

fun Byte.toUnsignedInt(): Int = toInt() and 0xFF

/**
 * Reads hex digits two by two; an odd last digit is dropped.
 */
fun String.hexToByteArray(): ByteArray = ByteArray(length / 2) { substring(it * 2, it * 2 + 2).toInt(16).toByte() }
