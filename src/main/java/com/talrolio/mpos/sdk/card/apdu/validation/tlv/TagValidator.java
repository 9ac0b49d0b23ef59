/*
 * Validates a Tlv by combining an optional tag check with a length check, and it counts as valid
 * only when both pass.
 */
package com.talrolio.mpos.sdk.card.apdu.validation.tlv;

import com.talrolio.mpos.sdk.core.emv.Validator;
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;

import kotlin.Pair;
import kotlin.TuplesKt;

/**
 * Validates a {@link Tlv} with an optional tag validator AND (&#38;&#38;) a second validator; both must pass.
 */
public final class TagValidator implements Validator<Tlv> {

    private final String tagName;
    private final Validator<Tlv> lengthValidator;
    private final Validator<Tlv> tagValidator;

    private TagValidator(Validator<Tlv> tagValidator, Validator<Tlv> lengthValidator, String tagName) {
        this.tagValidator = tagValidator;
        this.lengthValidator = lengthValidator;
        this.tagName = tagName;
    }

    /**
     * The length check defaults to a new TlvLengthValidator; callers can pass null as tagValidator
     * to skip the tag check.
     */
    public TagValidator(Validator<Tlv> tagValidator, String tagName) {
        this(tagValidator, new TlvLengthValidator(), tagName);
    }

    /**
     * Both validators always run, even if the tag check fails. With a null tagValidator the tag
     * part counts as true, so the result is the length check alone.
     */
    public final boolean checkTlv(Tlv tlv) {
        Pair<Boolean, Boolean> tagValidatorResult = TuplesKt.to(
                tagValidator != null ? tagValidator.isValid(tlv) : true, // a missing tag validator counts as valid
                tagValidator == null
        );

        boolean lengthValidatorResult = lengthValidator.isValid(tlv);

        tlv.getTag();

        return tagValidatorResult.getFirst() && lengthValidatorResult;
    }

    @Override
    public final boolean isValid(Tlv it) {
        return checkTlv(it);
    }

}
