package com.talrolio.mpos.sdk.pipeline;

/**
 * A chain of steps as the kernel setup and feature steps see it.
 */
public interface Chain {
}
