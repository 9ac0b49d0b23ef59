package com.talrolio.mpos.sdk.cardreader.kernel.flow.state;

import java.io.ByteArrayOutputStream;

/**
 * The kernel's working buffers for the data it sends and receives.
 */
public final class KernelState {

    public final ByteArrayOutputStream primaryBuffer = new ByteArrayOutputStream();
    public final ByteArrayOutputStream secondaryBuffer = new ByteArrayOutputStream();
}
