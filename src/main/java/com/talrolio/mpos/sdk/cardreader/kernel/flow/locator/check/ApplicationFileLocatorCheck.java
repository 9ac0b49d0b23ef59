/*
 * Validates the application file locator TLV kept in the flow state and splits its content into
 * fixed-size entries, storing one ReadRecordParameter per entry in state.readRecordParameters. The
 * entry layout (length, byte offsets, mask, bits and shift) is read from state.entryFormat.
 * Content whose length is not a whole number of entries ends the transaction with a card data
 * error. When the base check fails, the card read is marked complete, the UI is asked to show the
 * card-read-OK, remove-card message, and the context terminates.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.locator.check;

import com.talrolio.mpos.sdk.cardreader.kernel.TlvCheck;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.locator.state.ApplicationFileLocatorState;
import com.talrolio.mpos.sdk.cardreader.kernel.flow.locator.state.ReadRecordParameter;
import com.talrolio.mpos.sdk.core.emv.tlv.Tag;
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.talrolio.mpos.sdk.core.extensions.HexExtensionsKt;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.StepFlags;
import com.talrolio.mpos.sdk.transaction.action.TransitionHelper;
import com.talrolio.mpos.sdk.transaction.context.TransactionContext;
import com.talrolio.mpos.sdk.transaction.outcome.UiRequest;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.IntProgression;
import kotlin.ranges.RangesKt;

public final class ApplicationFileLocatorCheck extends TlvCheck<ApplicationFileLocatorState> {
   public ApplicationFileLocatorCheck() {
      super(null, null, 3);
   }

   @Override
   public final void onCheckFailed(Tlv tlv, ActionContext<ApplicationFileLocatorState> context) {
      // The card read is completed before the UI request and termination are sent.
      context.completeCardRead();
      context.getUiHandler().sendUiRequest((TransactionContext)context, new UiRequest(UiRequest.MessageIdentifier.CARD_READ_OK_REMOVE_CARD, UiRequest.Status.CARD_READ_SUCCESSFULLY, null, null, null, null, null, 124, null));
      context.terminate();
   }

   @Override
   public final Tlv getTlv(ActionContext<ApplicationFileLocatorState> context) {
      Tlv locator = ((ApplicationFileLocatorState)context.getState()).applicationFileLocator;
      Tlv result = locator;
      // With no locator in state, the method returns a TLV carrying the AFL tag and null content
      // instead of null itself.
      if(locator == null) {
         result = new Tlv(Tag.APPLICATION_FILE_LOCATOR_AFL.getTag(), (byte[])null, 0, 0, 14, null);
      }

      return result;
   }

   @Override
   public final String getName() {
      return "ApplicationFileLocatorCheck";
   }

   @Override
   public final void onCheckPassed(Tlv tlv, ActionContext<ApplicationFileLocatorState> context) {
      ApplicationFileLocatorState state = (ApplicationFileLocatorState)context.getState();
      AflEntryFormat format = state.entryFormat;
      byte[] content = tlv.getContent();
      // Null content skips this test and produces an empty list below. For example, with an
      // entryLength of 4, an 8-byte locator holds two entries, while a 10-byte one fails here.
      if(content != null && content.length % format.entryLength != 0) {
         TransitionHelper.DefaultImpls.terminateWithError((ActionContext)context, StepFlags.CARD_DATA_ERROR, null, false, 6);
         return;
      }

      Iterable parameters;
      if(content == null) {
         parameters = CollectionsKt.emptyList();
      } else {
         Collection collected = (Collection)(new ArrayList(content.length / format.entryLength));
         // One read record parameter per locator entry of entryLength bytes
         IntProgression progression = RangesKt.step((IntProgression)ArraysKt.getIndices(content), format.entryLength);
         int index = progression.getFirst();
         int last = progression.getLast();
         int step = progression.getStep();
         // A zero-length array passes the length test but gives an empty progression, so the list
         // stays empty.
         if(step >= 0 ? index <= last : index >= last) {
            while(true) {
               // All bytes are read unsigned. The reference control is (first byte & mask) | bits,
               // and the SFI is the first byte shifted right by sfiShift. Start record, end record
               // and ODA count are read at their offsets from the entry start.
               collected.add(new ReadRecordParameter(
                  HexExtensionsKt.toUnsignedInt(content[index]) & format.referenceControlMask | format.referenceControlBits,
                  HexExtensionsKt.toUnsignedInt(content[format.startRecordOffset + index]),
                  HexExtensionsKt.toUnsignedInt(content[format.endRecordOffset + index]),
                  HexExtensionsKt.toUnsignedInt(content[index]) >> format.sfiShift,
                  HexExtensionsKt.toUnsignedInt(content[format.odaRecordsCountOffset + index])));
               if(index == last) {
                  break;
               }

               index += step;
            }
         }

         parameters = (Iterable)collected;
      }

      // Stored before delegating to the base class, so the parameters are in state before that
      // handling runs.
      state.readRecordParameters = (List)parameters;
      super.onCheckPassed(tlv, context);
   }
}
