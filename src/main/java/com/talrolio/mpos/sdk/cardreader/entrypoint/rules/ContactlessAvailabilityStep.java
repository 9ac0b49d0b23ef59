/*
 * Ends the chain when every combination result has its contactless-not-allowed flag set, and
 * continues it otherwise. It scans state.results and stops at the first pair whose indicators
 * still allow contactless.
 */
package com.talrolio.mpos.sdk.cardreader.entrypoint.rules;

import com.talrolio.mpos.sdk.cardreader.config.CombinationConfiguration;
import com.talrolio.mpos.sdk.pipeline.HandlerChain;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.Step;
import com.talrolio.mpos.sdk.transaction.processing.PreProcessingIndicators;
import com.talrolio.mpos.sdk.transaction.processing.PreProcessingState;

import java.util.Collection;
import java.util.Iterator;

import kotlin.Pair;

public final class ContactlessAvailabilityStep implements Step {
    @Override
    public final void handle(HandlerChain pipelineContext, Object obj) {
        execute((ActionContext) obj);
    }

    @Override
    public final void execute(ActionContext actionContext) {
        Iterable<Pair<CombinationConfiguration, PreProcessingIndicators>> iterable =
                ((PreProcessingState) actionContext.getState()).results;
        // Terminates when no combination allows contactless any more (also when there are none)
        boolean allNotAllowed = true;
        // The emptiness test only short-circuits for collections. For any other iterable with no
        // elements, the loop exits at once and allNotAllowed stays true.
        if (!(iterable instanceof Collection) || !((Collection<?>) iterable).isEmpty()) {
            Iterator<Pair<CombinationConfiguration, PreProcessingIndicators>> iterator = iterable.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                } else if (!iterator.next().getSecond().getContactlessApplicationNotAllowedFlag()) {
                    allNotAllowed = false;
                    break;
                }
            }
        }
        // Example: with flags true, false, true, the loop stops at the second pair, allNotAllowed
        // is false, and the chain proceeds.
        if (allNotAllowed) {
            actionContext.terminate();
        } else {
            actionContext.getState();
            actionContext.proceed();
        }
    }
}
