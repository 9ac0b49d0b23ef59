/*
 * Carries fourteen boolean flags from the kernel to the read routers as one immutable value;
 * nothing in it is computed, and each field holds exactly the argument passed in its position.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.read.data;

/**
 * The kernel's flags that the read routers decide on, in KernelDataFactory's order.
 */
public final class KernelData {

    public final boolean hasOutcome;
    public final boolean outcomeCompleted;
    public final boolean outcomeError;
    public final boolean outcomeRetry;
    public final boolean hasStatus;
    public final boolean statusOne;
    public final boolean statusTwo;
    public final boolean statusA;
    public final boolean chainActive;
    public final boolean statusB;
    public final boolean statusC;
    public final boolean chainFirst;
    public final boolean chainSecond;
    public final boolean continueFlag;

    /**
     * Every parameter is a plain boolean taken by position, so two swapped arguments still
     * compile; callers must pass them in the order the fields are declared here, and adding a flag
     * means changing every call site.
     */
    public KernelData(boolean hasOutcome, boolean outcomeCompleted, boolean outcomeError, boolean outcomeRetry, boolean hasStatus,
                      boolean statusOne, boolean statusTwo, boolean statusA, boolean chainActive, boolean statusB, boolean statusC,
                      boolean chainFirst, boolean chainSecond, boolean continueFlag) {
        this.hasOutcome = hasOutcome;
        this.outcomeCompleted = outcomeCompleted;
        this.outcomeError = outcomeError;
        this.outcomeRetry = outcomeRetry;
        this.hasStatus = hasStatus;
        this.statusOne = statusOne;
        this.statusTwo = statusTwo;
        this.statusA = statusA;
        this.chainActive = chainActive;
        this.statusB = statusB;
        this.statusC = statusC;
        this.chainFirst = chainFirst;
        this.chainSecond = chainSecond;
        this.continueFlag = continueFlag;
    }
}
