/*
 * Runs a sub-flow over ApplicationFileLocatorState in three steps: the locator check, reading
 * records, then the duplicate tag check. The state comes from the stored factory handed to
 * runFlow, and the three steps share it.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.locator;

import com.talrolio.mpos.sdk.cardreader.kernel.flow.locator.check.ApplicationFileLocatorCheck;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.locator.check.DuplicateTagCheck;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.locator.check.ReadRecordsStep;
import com.talrolio.mpos.sdk.pipeline.Handler;
import com.talrolio.mpos.sdk.pipeline.Pipeline;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.FlowDataFactory;
import com.talrolio.mpos.sdk.transaction.action.Step;
import com.talrolio.mpos.sdk.transaction.action.StepChainBuilder;

public final class ApplicationFileLocatorFlow implements Step {
   /**
    * Supplies the state shared by the sub-flow's steps. The public constructor always passes a new
    * instance.
    */
   private final ApplicationFileLocatorStateFactory stateFactory;

   public ApplicationFileLocatorFlow() {
      this(new ApplicationFileLocatorStateFactory());
   }

   private ApplicationFileLocatorFlow(ApplicationFileLocatorStateFactory stateFactory) {
      this.stateFactory = stateFactory;
   }

   @Override
   public final void handle(Pipeline pipeline, Object input) {
      // Any input that is not an ActionContext fails here with a ClassCastException.
      execute((ActionContext) input);
   }

   @Override
   public final void execute(ActionContext context) {
      // A new chain of step instances is built on each call. ApplicationFileLocatorCheck runs
      // first because it writes readRecordParameters into the shared state. DuplicateTagCheck runs
      // last and inspects recordTlvs from that state.
      context.runFlow((FlowDataFactory)this.stateFactory, (Pipeline)(new StepChainBuilder())
         .add((Handler)(new ApplicationFileLocatorCheck()))
         .add((Handler)(new ReadRecordsStep()))
         .add((Handler)(new DuplicateTagCheck())));
   }
}
