/*
 * Rejects card data in which any tag appears more than once, counting both the record TLVs held in
 * the flow state and the TLVs already in processing data. Tags are gathered in order into a list
 * and then fed into a LinkedHashSet. If the set ends up smaller than the list, the flow terminates
 * with a card data error; otherwise it continues.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.locator.check;

import com.talrolio.mpos.sdk.cardreader.kernel.flow.locator.state.ApplicationFileLocatorState;
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.talrolio.mpos.sdk.pipeline.Pipeline;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.Step;
import com.talrolio.mpos.sdk.transaction.action.StepFlags;
import com.talrolio.mpos.sdk.transaction.action.TransitionHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;

public final class DuplicateTagCheck implements Step {
   @Override
   public final void handle(Pipeline pipeline, Object input) {
      execute((ActionContext) input);
   }

   @Override
   public final void execute(ActionContext context) {
      // Record TLVs come first, followed by processing TLVs. A tag that appears once in each
      // source counts as a duplicate.
      Iterable tlvs = (Iterable)CollectionsKt.plus((Collection)((ApplicationFileLocatorState)context.getState()).recordTlvs, ((Iterable)context.getProcessingData().getTlvs()));
      Collection tags = (Collection)(new ArrayList(CollectionsKt.collectionSizeOrDefault(tlvs, 10)));
      Iterator tlvIterator = tlvs.iterator();

      while(tlvIterator.hasNext()) {
         Object tlv = tlvIterator.next();
         tags.add(((Tlv)tlv).getTag());
      }

      List tagList = (List)tags;
      Set uniqueTags = (Set)(new LinkedHashSet());
      List duplicateTags = (List)(new ArrayList());
      Iterator tagIterator = tagList.iterator();

      while(tagIterator.hasNext()) {
         String tag = (String)tagIterator.next();
         // Set.add returns false for a repeated tag. For example, the tags 5A, 9F02 and 5A give a
         // list of size 3 and a set of size 2.
         if(!uniqueTags.add(tag)) {
            duplicateTags.add(tag);
         }
      }

      // Any tag present more than once ends the flow with an error
      boolean unique;
      // Size equality holds only when every tag is distinct.
      if(tagList.size() == uniqueTags.size()) {
         unique = true;
      } else {
         unique = false;
      }

      if(unique) {
         context.next();
      } else {
         TransitionHelper.DefaultImpls.terminateWithError(context, StepFlags.CARD_DATA_ERROR, null, false, 6);
      }

   }
}
