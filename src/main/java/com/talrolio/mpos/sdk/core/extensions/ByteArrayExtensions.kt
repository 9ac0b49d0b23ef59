package com.talrolio.mpos.sdk.core.extensions

import com.talrolio.mpos.sdk.core.debug.logger.PrettifiedGson
import java.math.BigDecimal

fun ByteArray.toHexString(): String = joinToString("") { it.toHexString() }

fun Byte.toHexString(): String = String.format("%02X", toInt() and 0xFF)

/**
 * The amount in EMV numeric format: its minor units as BCD digits, right-aligned in length bytes.
 */
fun BigDecimal.toByteArray(length: Int, fractionDigits: Int): ByteArray =
    movePointRight(fractionDigits).setScale(0, java.math.RoundingMode.HALF_UP).toBigIntegerExact().toString()
        .padStart(length * 2, '0').takeLast(length * 2).hexToByteArray()

/**
 * Reads EMV numeric (BCD) bytes as an amount with the given fraction digits.
 */
fun ByteArray.toDouble(fractionDigits: Int): Double =
    BigDecimal(toHexString().trimStart('0').ifEmpty { "0" }).movePointLeft(fractionDigits).toDouble()

/**
 * The number as BCD digits, right-aligned in length bytes; 840 in 2 bytes is 08 40.
 */
fun Int.toNumByteArray(length: Int): ByteArray = toString().padStart(length * 2, '0').takeLast(length * 2).hexToByteArray()

fun Any.toJSONString(): String = PrettifiedGson.gsonInstance().toJson(this)
