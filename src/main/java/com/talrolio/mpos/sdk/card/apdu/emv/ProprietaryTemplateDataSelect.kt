package com.talrolio.mpos.sdk.card.apdu.emv

import com.talrolio.mpos.sdk.core.emv.Clearable
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.talrolio.mpos.sdk.core.extensions.toJSONString

/**
 *
 * @property cardApplication data field of the response message from the card application
 * @property applicationLabel optionally to display name on the screen
 * @property applicationPreferredName optionally to display name on the screen
 * @property languagePreference language preference
 * @property issuerCountryCode issuer country code
 * @property issuerDataSelect File Control Information (FCI) Issuer Discretionary Data
 */
internal data class ProprietaryTemplateDataSelect(
    @JvmField var cardApplication: CardApplication?,
    var applicationLabel: Tlv?,
    var applicationPreferredName: Tlv?,
    var languagePreference: Tlv?,
    var issuerCountryCode: Tlv?,
    var issuerDataSelect: FciIssuerDataSelect?
) : Clearable {

    /**
     * Builds an instance with every field null; being private, it is reachable only inside this
     * class or through reflection.
     */
    private constructor() : this(null, null, null, null, null, null)

    /**
     * The application's label as the card's directory (PPSE) gives it.
     */
    @JvmField
    var directoryLabel: Tlv? = null

    /**
     * Any field may be null, and a null field is skipped. Clearing wipes the held objects but
     * never sets the fields to null.
     */
    override fun clear() {
        cardApplication?.clear()
        applicationLabel?.clear()
        applicationPreferredName?.clear()
        languagePreference?.clear()
        issuerCountryCode?.clear()
        issuerDataSelect?.clear()
        directoryLabel?.clear()
    }

    /**
     * All six nullable fields are compared; a field that is null on both sides counts as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ProprietaryTemplateDataSelect

        if (cardApplication != other.cardApplication) return false
        if (applicationLabel != other.applicationLabel) return false
        if (applicationPreferredName != other.applicationPreferredName) return false
        if (languagePreference != other.languagePreference) return false
        if (issuerCountryCode != other.issuerCountryCode) return false
        if (issuerDataSelect != other.issuerDataSelect) return false

        return true
    }

    /**
     * Uses the JSON form from toJSONString instead of the default data class format.
     */
    override fun toString(): String = toJSONString()
}
