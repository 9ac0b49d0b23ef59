package com.talrolio.mpos.sdk.cardreader.kernel.flow.recordread.state;

import com.talrolio.mpos.sdk.cardreader.config.TerminalConfiguration;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.emv.data.AmountData;

/**
 * The state of the card read (GET PROCESSING OPTIONS and its answer).
 */
public final class RecordReadState extends AmountData {

    public RecordReadState(TerminalConfiguration terminalConfig) {
        super(terminalConfig);
    }
}
