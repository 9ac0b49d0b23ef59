/*
 * Runs a sub-flow over KernelData that passes the read result through five routers in a fixed
 * order: final outcome, advice, status, chained status and continue flag. The data factory comes
 * from a KernelDataFactory created by the public constructor and is handed to runFlow on each
 * execute.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.read;

import com.talrolio.mpos.sdk.cardreader.kernel.flow.read.data.KernelData;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.datafactory.KernelDataFactory;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.read.steps.AdviceRouter;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.read.steps.ChainedStatusRouter;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.read.steps.ContinueFlagRouter;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.read.steps.FinalOutcomeRouter;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.read.steps.StatusRouter;
import com.talrolio.mpos.sdk.pipeline.Handler;
import com.talrolio.mpos.sdk.pipeline.Pipeline;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.FlowDataFactory;
import com.talrolio.mpos.sdk.transaction.action.Step;
import com.talrolio.mpos.sdk.transaction.action.StepChainBuilder;

public final class ApplicationReadFlow implements Step {
   /**
    * Held as the generic FlowDataFactory type so the private constructor can accept any KernelData
    * factory.
    */
   private final FlowDataFactory<KernelData> flow;

   public ApplicationReadFlow() {
      this((FlowDataFactory)new KernelDataFactory());
   }

   private ApplicationReadFlow(FlowDataFactory<KernelData> flow) {
      this.flow = flow;
   }

   @Override
   public final void handle(Pipeline pipeline, Object input) {
      // Any input that is not an ActionContext fails here with a ClassCastException.
      execute((ActionContext) input);
   }

   @Override
   public final void execute(ActionContext context) {
      // New router instances are built on each call, and they run in the order they are added.
      context.runFlow(this.flow, (Pipeline)(new StepChainBuilder())
         .add((Handler)(new FinalOutcomeRouter()))
         .add((Handler)(new AdviceRouter()))
         .add((Handler)(new StatusRouter()))
         .add((Handler)(new ChainedStatusRouter()))
         .add((Handler)(new ContinueFlagRouter())));
   }
}
