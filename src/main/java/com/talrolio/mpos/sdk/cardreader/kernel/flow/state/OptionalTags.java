package com.talrolio.mpos.sdk.cardreader.kernel.flow.state;

import com.talrolio.mpos.sdk.core.emv.tlv.Tag;

import java.util.List;

import kotlin.ranges.IntRange;

/**
 * The optional data objects: the card ID and the application capabilities (9F5D), absent or of
 * their length.
 */
public final class OptionalTags {

    public static final List<OptionalTag> entries = List.of(
            new OptionalTag(Tag.CARD_ID.getTag(), new IntRange(0, 16)),
            new OptionalTag("9F5D", new IntRange(0, 3)));

    private OptionalTags() {
    }
}
