/*
 * StepFlags codes under another name; it adds no members.
 */
package com.talrolio.mpos.sdk.transaction.action;

public interface FlowOutcome extends StepFlags {
}
