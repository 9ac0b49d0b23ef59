/*
 * A DefaultDebugLogger passes each formatted line, as a Message of type, text and tag, to every
 * logger registered with it, but only while enabled. The tests check how byte arguments print, the
 * builder that joins pieces into one line, and unregistering one of two loggers of the same class.
 */
package com.talrolio.mpos.sdk.core.debug.logger;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class DefaultDebugLoggerTest {

    @Test
    public void showsFormattedLinesToRegisteredLoggersOnlyWhileEnabled() {
        List<Message> shown = new ArrayList<>();
        DefaultDebugLogger logger = new DefaultDebugLogger();
        logger.register(shown::add);

        // Logged while disabled, so nothing reaches shown.
        logger.log("kernel", "ignored %s", "off");
        logger.setEnabled(true);
        // A byte array argument prints as upper-case hex with no separators, A000, and a single
        // byte as 6A.
        logger.logError("kernel", "AID %s status %s", new byte[]{(byte) 0xA0, 0x00}, (byte) 0x6A);
        // Each append formats its piece onto one line; log sends that line once as DEBUG under the
        // given tag.
        logger.logBuilder().append("amount %s ", "12.34").append("cvm %s", "NO_CVM").log("outcome");

        assertEquals(List.of(new Message(MessageType.ERROR, "AID A000 status 6A", "kernel"),
                new Message(MessageType.DEBUG, "amount 12.34 cvm NO_CVM", "outcome")), shown);
    }

    @Test
    public void unregisteringOneOfTwoLoggersOfOneClassKeepsTheOther() {
        List<List<Message>> shown = List.of(new ArrayList<>(), new ArrayList<>());
        List<Logger> loggers = new ArrayList<>();
        for (List<Message> lines : shown) {
            // Both lambdas come from this one expression and so share a class; unregister must
            // still remove only the instance given.
            loggers.add(lines::add);
        }
        DefaultDebugLogger logger = new DefaultDebugLogger();
        logger.setEnabled(true);
        loggers.forEach(logger::register);

        logger.unregister(loggers.get(1));
        logger.logInfo("kernel", "tap");

        assertEquals(List.of(new Message(MessageType.INFO, "tap", "kernel")), shown.get(0));
        assertEquals(List.of(), shown.get(1));
    }
}
