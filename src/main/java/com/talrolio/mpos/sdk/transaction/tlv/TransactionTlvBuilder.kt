/*
 * Builds one EMV TLV for a requested tag from TransactionData, returning null for tags it does not
 * handle. Both binary amount tags share binaryAmount, which turns a decimal amount into minor
 * units stored as a 4-byte big-endian integer. Numeric amount, type and date tags copy values
 * already prepared on TransactionData.
 */
package com.talrolio.mpos.sdk.transaction.tlv

import com.talrolio.mpos.sdk.core.data.Amount
import com.talrolio.mpos.sdk.core.emv.tlv.Tag
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.talrolio.mpos.sdk.core.extensions.formattedDate
import com.talrolio.mpos.sdk.core.extensions.toNumByteArray
import com.talrolio.mpos.sdk.transaction.TransactionData
import java.math.BigDecimal
import java.math.RoundingMode
import java.nio.ByteBuffer

/**
 * A utility class for building Transaction-related Type-Length-Values
 */

internal object TransactionTlvBuilder {

    @JvmStatic
    internal fun buildTlv(data: TransactionData, tag: String): Tlv? {
        // The tag string is matched against each Tag constant's tag, so an unlisted or differently
        // formatted string falls through to null.
        return when (tag) {
            // The currency's numeric code as a 2-byte numeric array.
            Tag.TRANSACTION_CURRENCY_CODE.tag -> Tlv(
                tag,
                data.currency.numericCode.toNumByteArray(2)
            )
            // Cashback goes to the binary other-amount tag; a null cashbackAmount is encoded as
            // four zero bytes.
            Tag.AMOUNT_OTHER_BINARY.tag -> Tlv(
                Tag.AMOUNT_OTHER_BINARY.tag,
                binaryAmount(data.cashbackAmount, data)
            )
            Tag.AMOUNT_OTHER_NUMERIC.tag -> Tlv(
                Tag.AMOUNT_OTHER_NUMERIC.tag,
                data.emvCashbackAuthorized
            )
            // For example, 12.345 in a currency with 2 fraction digits becomes 1234.5, rounds half
            // up to 1235, and is written as 00 00 04 D3.
            Tag.AMOUNT_AUTHORISED_BINARY.tag -> Tlv(
                Tag.AMOUNT_AUTHORISED_BINARY.tag,
                binaryAmount(data.amountAuthorized, data)
            )
            Tag.AMOUNT_AUTHORISED_NUMERIC.tag -> Tlv(
                Tag.AMOUNT_AUTHORISED_NUMERIC.tag,
                data.emvAmountAuthorized
            )
            Tag.TRANSACTION_TYPE.tag -> Tlv(Tag.TRANSACTION_TYPE.tag, data.type.emvValue)
            Tag.TRANSACTION_DATE.tag -> Tlv(Tag.TRANSACTION_DATE.tag, data.transactionDate.formattedDate)
            else -> null
        }
    }

    // Binary amounts (81, 9F04): the minor units as 4 bytes binary; zero without an amount.
    private fun binaryAmount(amount: Amount?, data: TransactionData): ByteArray = ByteBuffer.allocate(4)
        .putInt((amount?.value ?: BigDecimal.ZERO).movePointRight(data.currency.defaultFractionDigits)
            .setScale(0, RoundingMode.HALF_UP).toInt())
        .array()
}
