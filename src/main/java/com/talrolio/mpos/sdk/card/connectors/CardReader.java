package com.talrolio.mpos.sdk.card.connectors;

import com.talrolio.mpos.sdk.card.apdu.base.ApduCommand;
import com.talrolio.mpos.sdk.card.apdu.command.GetProcessingOptionsCommand;

/**
 * The kernel's reader of the card in the field.
 */
public final class CardReader {

    /** Builds the commands of a read. */
    public static final class Channel {

        /** GET PROCESSING OPTIONS with the given command template, expecting that many bytes (0: any). */
        public ApduCommand buildCommand(int expectedLength, byte[] commandTemplate) {
            return new GetProcessingOptionsCommand(commandTemplate, expectedLength);
        }
    }

    private final CardConnector connector;
    private final Channel channel = new Channel();

    public CardReader(CardConnector connector) {
        this.connector = connector;
    }

    public Channel getChannel() {
        return channel;
    }

    public CardConnector getConnector() {
        return connector;
    }
}
