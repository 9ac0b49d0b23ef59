package com.talrolio.mpos.sdk.transaction.action;

import com.talrolio.mpos.sdk.transaction.outcome.OutcomeParameters;
import com.talrolio.mpos.sdk.transaction.outcome.OutcomeType;
import com.talrolio.mpos.sdk.transaction.outcome.UiRequest;

/**
 * Ends a transaction, or goes on, from a step code. In mask, bits 0, 1 and 2 make the code, the
 * message and the restart flag take their defaults (0, none, false).
 */
public final class TransitionHelper {

    private TransitionHelper() {
    }

    public static class Defaults {

        public static void terminate(ActionContext context, int code, UiRequest.MessageIdentifier message, boolean restart, int mask) {
            int errorCode = (mask & 1) != 0 ? 0 : code;
            UiRequest.MessageIdentifier identifier = (mask & 2) != 0 ? null : message;
            boolean start = (mask & 4) == 0 && restart;
            UiRequest request = identifier == null ? null : new UiRequest(identifier, null, null, null, null, null, null, 126, null);
            context.end(OutcomeType.END_APPLICATION, new OutcomeParameters(start ? OutcomeParameters.Start.B : OutcomeParameters.Start.NA,
                    null, null, request, null, null, null, null, null, null, 0L, errorCode, 0, null));
        }

        public static void fail(ActionContext context, int code, UiRequest.MessageIdentifier message, boolean restart, int mask) {
            terminate(context, code, message, restart, mask);
        }

        public static void terminateWithError(ActionContext context, int code, UiRequest.MessageIdentifier message, boolean restart, int mask) {
            terminate(context, code, message, restart, mask);
        }

        /** NEXT goes on with the chain; any other code ends the transaction with that code. */
        public static void transition(ActionContext context, int code, UiRequest.MessageIdentifier message, boolean restart, int mask) {
            if ((mask & 1) != 0 || code == StepFlags.NEXT) {
                context.next();
            } else {
                terminate(context, code, message, restart, mask);
            }
        }
    }

    public static final class DefaultImpls extends Defaults {
    }

    public static final class Companion extends Defaults {
    }

    public static final class Transitions extends Defaults {
    }
}
