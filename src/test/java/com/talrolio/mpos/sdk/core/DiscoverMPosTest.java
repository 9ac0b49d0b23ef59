package com.talrolio.mpos.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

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

        discover.init(reader, printer, reader);

        assertEquals(List.of("reader", "printer", "reader"), initialised);
        assertSame(printer, discover.findModule(module -> module != reader));
        discover.clear();
        assertNull(discover.findModule(module -> true));
    }
}
