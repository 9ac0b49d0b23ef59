package com.talrolio.mpos.sdk.transaction.tlv

import com.talrolio.mpos.sdk.core.extensions.toHexString
import com.talrolio.mpos.sdk.transaction.TransactionData

/**
 * The data a data object list (DOL, such as the PDOL 9F38) asks for, in its order: each value from
 * the transaction, else the terminal's value of the tag, else zeros; cut or zero-padded on the
 * left to the asked length.
 */
fun buildDolData(dol: ByteArray?, data: TransactionData, terminalValue: (String) -> ByteArray?): ByteArray {
    if (dol == null) return ByteArray(0)
    var result = ByteArray(0)
    var i = 0
    while (i < dol.size) {
        var end = i + 1
        if (dol[i].toInt() and 0x1F == 0x1F) {
            while (end < dol.size && dol[end].toInt() and 0x80 != 0) end++
            end++
        }
        if (end >= dol.size) break
        val tag = dol.copyOfRange(i, end).toHexString()
        val length = dol[end].toInt() and 0xFF
        val value = TransactionTlvBuilder.buildTlv(data, tag)?.content ?: terminalValue(tag) ?: ByteArray(0)
        result += if (value.size >= length) value.copyOfRange(value.size - length, value.size) else ByteArray(length - value.size) + value
        i = end + 1
    }
    return result
}

