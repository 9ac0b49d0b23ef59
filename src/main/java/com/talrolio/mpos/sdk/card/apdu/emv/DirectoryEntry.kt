package com.talrolio.mpos.sdk.card.apdu.emv

import com.talrolio.mpos.sdk.core.emv.Clearable
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv

/**
 *
 * @property adfName data field of the response message from the card.
 * @property cardApplication data field of the response message from the card
 * @property kernelIdentifier data field of the response message from the card
 * @property extendedSelection data field of the response message from the card
 */
internal data class DirectoryEntry(
    val adfName: Tlv,
    val cardApplication: CardApplication,
    val kernelIdentifier: Tlv,
    val extendedSelection: Tlv,
    private val orderInData: Int
) : Clearable {

    /**
     * Also clears the TLVs nested in cardApplication; orderInData is left unchanged.
     */
    override fun clear() {
        adfName.clear()
        cardApplication.clear()
        kernelIdentifier.clear()
        extendedSelection.clear()
    }

    /**
     * orderInData is private but still part of equality: entries with identical TLVs at different
     * positions are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DirectoryEntry

        if (adfName != other.adfName) return false
        if (cardApplication != other.cardApplication) return false
        if (kernelIdentifier != other.kernelIdentifier) return false
        if (extendedSelection != other.extendedSelection) return false
        if (orderInData != other.orderInData) return false

        return true
    }
}
