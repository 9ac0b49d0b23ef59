package com.talrolio.mpos.sdk.card.apdu.emv

import com.talrolio.mpos.sdk.core.emv.Clearable
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.talrolio.mpos.sdk.core.extensions.toJSONString

/**
 * Data Class with File Control Information (FCI) from card in order to select application.
 *
 * @property dfName object of Dedicated File name.
 * @property records the TLV records.
 */
internal data class FciIssuerDataSelect(
    var dfName: Tlv,
    val records: MutableList<Tlv>
) : Clearable {

    /**
     * Each TLV is cleared in place, but the list keeps its entries, so the size of records does
     * not change.
     */
    override fun clear() {
        dfName.clear()
        records.forEach { it.clear() }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as FciIssuerDataSelect

        if (dfName != other.dfName) return false
        // List equality is element by element and depends on order.
        if (records != other.records) return false

        return true
    }

    override fun toString(): String = toJSONString()
}
