/*
 * Holds a monetary value with its currency and converts it to and from byte form through extension
 * helpers. The currency's default fraction digits set the scale in both directions.
 */
package com.talrolio.mpos.sdk.core.data

import com.talrolio.mpos.sdk.core.extensions.toByteArray
import com.talrolio.mpos.sdk.core.extensions.toDouble
import com.talrolio.mpos.sdk.core.extensions.toHexString
import java.math.BigDecimal
import java.util.Currency

data class Amount(
    val value: BigDecimal,
    val currency: Currency = defaultCurrency
) {
    @JvmOverloads constructor(value: Double = 0.0, currency: Currency = defaultCurrency) : this(BigDecimal.valueOf(value), currency)
    /**
     * The bytes are read with the given currency's fraction digits, and the resulting double then
     * goes through the Double constructor.
     */
    constructor(bytes: ByteArray, currency: Currency = defaultCurrency) : this(getValue(bytes, currency))

    fun getEmvFormattedAmount(currency: Currency = this.currency): ByteArray =
        value.toByteArray(6, currency.defaultFractionDigits)

    fun isEqualTo(value: Double) = this.value.toDouble() == value
    /**
     * Always scales with USD's two fraction digits before rendering as hex, whatever this amount's
     * own currency is.
     */
    override fun toString(): String = getEmvFormattedAmount(defaultCurrency).toHexString()

    companion object {
        private fun getValue(bytes: ByteArray?, currency: Currency) =
            bytes?.toDouble(currency.defaultFractionDigits) ?: 0.0

        @JvmStatic
        private val defaultCurrency = Currency.getInstance("USD")
    }
}
