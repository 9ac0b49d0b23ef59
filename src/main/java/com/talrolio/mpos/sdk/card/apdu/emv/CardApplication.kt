/*
 * Holds a card application's label and priority TLVs. It wipes both through clear() and compares
 * instances only by those two TLVs.
 */
package com.talrolio.mpos.sdk.card.apdu.emv

import com.talrolio.mpos.sdk.core.emv.Clearable
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv

/**
 * Data Class with card Application
 * @property applicationLabel the application label.
 * @property applicationPriority the application priority.
 */
internal data class CardApplication(
    @JvmField val applicationLabel: Tlv,
    val applicationPriority: Tlv
) : Clearable {

    override fun clear() {
        applicationLabel.clear()
        applicationPriority.clear()
    }

    /**
     * Equality requires the same runtime class and equal label and priority TLVs; hashCode stays
     * data-class generated from those same two properties.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CardApplication

        if (applicationLabel != other.applicationLabel) return false
        if (applicationPriority != other.applicationPriority) return false

        return true
    }
}
