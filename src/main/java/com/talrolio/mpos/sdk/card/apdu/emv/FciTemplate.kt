package com.talrolio.mpos.sdk.card.apdu.emv

import com.talrolio.mpos.sdk.core.emv.Clearable
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv

/**
 * Data Class with File Control Information (FCI) from card in order to select application.
 *
 * @property dfName object of Dedicated File name.
 * @property fciProprietaryTemplate object with File Control Information (FCI) proprietary template.
 */

internal data class FciTemplate<ProprietaryTemplateData : Clearable>(
    @JvmField val dfName: Tlv,
    @JvmField val fciProprietaryTemplate: ProprietaryTemplateData?
) {

    /**
     * The type argument is not checked, so templates with equal fields are equal whatever
     * ProprietaryTemplateData is; two null templates count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as FciTemplate<*>

        if (dfName != other.dfName) return false
        if (fciProprietaryTemplate != other.fciProprietaryTemplate) return false

        return true
    }
}
