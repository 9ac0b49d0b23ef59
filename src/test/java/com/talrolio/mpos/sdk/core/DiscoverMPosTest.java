/*
 * Exercises the SDK's entry object: init runs every given module's initialisation in argument
 * order, repeats included, and findModule returns the first registered module a predicate accepts
 * until clear empties the registry. The second test uses the debugger the companion hands out
 * rather than one instance's, so it removes its logger and disables it again before asserting.
 */
package com.talrolio.mpos.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.talrolio.mpos.sdk.core.debug.Debugger;
import com.talrolio.mpos.sdk.core.debug.logger.Message;
import com.talrolio.mpos.sdk.core.debug.logger.MessageType;
import com.talrolio.mpos.sdk.core.initialization.MPosModule;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class DiscoverMPosTest {

    @Test
    public void initialisesModulesAndFindsTheFirstMatchUntilCleared() {
        List<String> initialised = new ArrayList<>();
        MPosModule reader = () -> initialised.add("reader");
        MPosModule printer = () -> initialised.add("printer");
        DiscoverMPos discover = new DiscoverMPos();

        // reader is passed twice and initialised twice, so init does not drop repeats.
        discover.init(reader, printer, reader);

        assertEquals(List.of("reader", "printer", "reader"), initialised);
        // The predicate rejects reader, so printer, the second module given, is the first match.
        assertSame(printer, discover.findModule(module -> module != reader));
        discover.clear();
        assertNull(discover.findModule(module -> true));
    }

    @Test
    public void theSdksDebuggerShowsLinesToALoggerRegisteredThroughIt() {
        List<Message> shown = new ArrayList<>();
        Debugger debugger = DiscoverMPos.Companion.getDebugger();
        debugger.register(shown::add);
        debugger.setEnabled(true);

        debugger.log("entry point", "kernel %s", "03");

        debugger.unregisterAll();
        debugger.setEnabled(false);
        assertEquals(List.of(new Message(MessageType.DEBUG, "kernel 03", "entry point")), shown);
    }
}
