package com.talrolio.mpos.sdk.transaction.context;

import com.talrolio.mpos.sdk.core.data.Amount;

/**
 * Where the amount of a transaction is read from each time a chain records it.
 */
public interface AmountSource {

    Amount read();
}
