/*
 * Builds a KernelData record, the type the read-flow routers cast their flow data to, from the
 * transaction's TVR filter state, processing state and CVM status. It copies the filter state's
 * two codes, the CVM code and the status byte. It also copies eleven single bits from the TVR, TSI
 * and CVM bit sets, passing all fourteen values positionally to the KernelData constructor.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.datafactory;

import com.talrolio.mpos.sdk.cardreader.kernel.flow.cvm.data.CvmStatus;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.read.data.KernelData;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.filtering.tvr.rules.state.TvrFilterState;
import com.talrolio.mpos.sdk.core.data.ByteInfo;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.Provider;
import com.talrolio.mpos.sdk.transaction.processing.state.ProcessingState;

public final class KernelDataFactory implements Provider {
    @Override
    public final Object provide(ActionContext ctx) {
        // The argument order below must match the KernelData constructor exactly, because the bits
        // are passed as unnamed positional booleans; swapping two lines silently swaps two flags
        // without any compile error.
        TvrFilterState filterState = ctx.getTransaction().getTvrFilterState();
        ProcessingState state = ctx.getTransaction().getProcessingState();
        CvmStatus status = ctx.getTransaction().getCvmStatus();

        // The actual field extraction into KernelData

        return new KernelData(
                filterState.primaryCode,
                status.getCvmCode(),
                state.tvrBits.getBitValue(ByteInfo.BitIndex.EIGHTH),
                state.tvrBits.getBitValue(ByteInfo.BitIndex.THIRD),
                filterState.secondaryCode,
                status.cvmBits.getBitValue(ByteInfo.BitIndex.SIXTH),
                status.cvmBits.getBitValue(ByteInfo.BitIndex.SEVENTH),
                state.tsiBits.getBitValue(ByteInfo.BitIndex.FIFTH),
                state.getStatusByte(),
                state.tvrBits.getBitValue(ByteInfo.BitIndex.SIXTH),
                state.tsiBits.getBitValue(ByteInfo.BitIndex.SEVENTH),
                status.cvmBits.getBitValue(ByteInfo.BitIndex.THIRD),
                status.cvmBits.getBitValue(ByteInfo.BitIndex.FOURTH),
                state.tsiBits.getBitValue(ByteInfo.BitIndex.SIXTH)
        );
    }
}
