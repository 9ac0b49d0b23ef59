/*
 * Checks whether cached card data can be reused for this transaction, then always passes control
 * on through context.next(). The cache is consulted only when caching is both supported and
 * enabled and the cache is not empty. In that case a key is built from the selected application's
 * AID, the PAN and the PAN sequence number. A matching key copies the cached values into the
 * cacheable processing data and sets cacheApplied, and a mismatch empties the cache.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.entrypoint;

import com.talrolio.mpos.sdk.cardreader.entrypoint.model.CandidateApplication;
import com.talrolio.mpos.sdk.data.DataCache;
import com.talrolio.mpos.sdk.data.DataCacheKey;
import com.talrolio.mpos.sdk.pipeline.Pipeline;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.Step;
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData;

public final class EntryPointAidCheck implements Step {
   @Override
   public final void handle(Pipeline pipeline, Object input) {
      execute((ActionContext) input);
   }

   @Override
   public final void execute(ActionContext context) {
      ProcessingData data = context.getProcessingData();
      // Reset first so that a flag left by an earlier run never reports cache use when any check
      // below fails.
      data.cacheApplied = false;
      boolean supported = context.getProcessingData().isCacheSupported();
      if(supported) {
         boolean enabled = context.getProcessingData().cacheEnabled;
         if(enabled) {
            DataCache cache = context.getDataCache();
            if(!cache.isEmptyCache()) {
               ProcessingData current = context.getProcessingData();
               CandidateApplication application = current.selection.selectedApplication;
               // A cache whose key doesn't match the current application is cleared
               if(cache.matches(new DataCacheKey(application != null ? application.getAid() : null, current.getPan(), current.getPanSequenceNumber()))) {
                  cache.applyTo(current.getCacheableData());
                  current.cacheApplied = true;
               } else {
                  cache.clear();
               }
            }
         }
      }

      // Reached on every path, including after the cache was cleared, so a cache miss never stops
      // the flow.
      context.next();
   }
}
