/*
 * Gates the data storage steps on the raw record: the injected validator's verdict chooses between
 * moving on and ReadDataStepDefaults.resetAndComplete.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.readdatastorage.steps;

import com.talrolio.mpos.sdk.cardreader.kernel.flow.readdatastorage.source.DataSource;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.readdatastorage.validation.DataLengthValidator;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;

/**
 * A record of a wrong length is not read: the data storage steps end here.
 */
public final class DataLengthCheckStep implements ReadDataStep<DataSource> {

    private final DataLengthValidator validator;

    public DataLengthCheckStep(DataLengthValidator validator) {
        this.validator = validator;
    }

    @Override
    public void process(ActionContext<DataSource> context) {
        // Only the raw bytes are checked; the length rule itself belongs to the validator.
        if (validator.isValid(context.getState().data)) {
            context.proceed();
        } else {
            // This branch does not call proceed itself; the shared default handles the ending.
            ReadDataStepDefaults.resetAndComplete(context);
        }
    }
}
