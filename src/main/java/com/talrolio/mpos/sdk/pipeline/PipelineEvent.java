package com.talrolio.mpos.sdk.pipeline;

/**
 * A chain of steps as the read routers and data storage steps see it.
 */
public interface PipelineEvent {
}
