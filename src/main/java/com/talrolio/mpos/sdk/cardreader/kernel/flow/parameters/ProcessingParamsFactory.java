/*
 * Builds the ProcessingParams for a flow from card TLVs in processing data, the terminal
 * configuration and the transaction type. It looks up application usage control, issuer country
 * code and the card's application version number, wrapping usage control in ProcessingFlags. The
 * card's version is converted to hex and paired with the terminal's application version number.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.parameters;

import com.talrolio.mpos.sdk.cardreader.config.TerminalConfiguration;
import com.talrolio.mpos.sdk.core.emv.tlv.Tag;
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.talrolio.mpos.sdk.core.extensions.ByteArrayExtensionsKt;
import com.talrolio.mpos.sdk.transaction.TransactionType;
import com.talrolio.mpos.sdk.transaction.action.ActionContext;
import com.talrolio.mpos.sdk.transaction.action.FlowDataFactory;
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData;

public final class ProcessingParamsFactory implements FlowDataFactory {
   @Override
   public final Object create(ActionContext context) {
      ProcessingData data = context.getProcessingData();
      TerminalConfiguration terminalConfiguration = context.getConfig().getTerminalConfiguration();
      Tlv usageControl = data.findTlv(Tag.APPLICATION_USAGE_CONTROL.getTag());
      Tlv issuerCountryCode = data.findTlv(Tag.ISSUER_COUNTRY_CODE.getTag());
      String terminalVersion = terminalConfiguration.getApplicationVersionNumber();
      Tlv cardVersion = data.findTlv(Tag.APPLICATION_VERSION_NUMBER_CARD.getTag());
      // usageControl is passed on as is, even when the tag is absent and it is null.
      ProcessingFlags flags = new ProcessingFlags(usageControl);
      byte[] issuerCountryBytes;
      // A missing issuer country tag yields null bytes, not an empty array.
      if(issuerCountryCode != null) {
         issuerCountryBytes = issuerCountryCode.getContent();
      } else {
         issuerCountryBytes = null;
      }

      String countryCode = terminalConfiguration.getCountryCode();
      TransactionType type = context.getTransactionData().getType();
      // The card version becomes hex only when the tag exists, its content is non-null and the
      // conversion returns non-null.
      if(cardVersion != null) {
         byte[] content = cardVersion.getContent();
         if(content != null) {
            String cardVersionHex = ByteArrayExtensionsKt.toHexString(content);
            if(cardVersionHex != null) {
               return new ProcessingParams(flags, issuerCountryBytes, countryCode, type, cardVersionHex, terminalVersion);
            }
         }
      }

      // Every other case falls through to an empty string, so the card version passed on is never
      // null.
      String cardVersionHex = "";
      return new ProcessingParams(flags, issuerCountryBytes, countryCode, type, cardVersionHex, terminalVersion);
   }
}
