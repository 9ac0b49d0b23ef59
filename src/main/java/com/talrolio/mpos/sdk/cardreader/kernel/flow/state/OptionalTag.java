package com.talrolio.mpos.sdk.cardreader.kernel.flow.state;

import kotlin.ranges.IntRange;

/**
 * A data object the kernel takes from the card when it is there, with the lengths it accepts.
 */
public final class OptionalTag {

    public final String tag;
    public final IntRange lengthRange;

    public OptionalTag(String tag, IntRange lengthRange) {
        this.tag = tag;
        this.lengthRange = lengthRange;
    }
}
