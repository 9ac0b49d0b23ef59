/*
 * Keeps registered MPosModule instances in insertion order, initialises modules as they are added
 * and finds the first one matching a predicate. A single Debugger is shared statically through
 * Companion.
 */
package com.talrolio.mpos.sdk.core;

import com.talrolio.mpos.sdk.core.debug.Debugger;
import com.talrolio.mpos.sdk.core.initialization.MPosModule;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class DiscoverMPos {
    public static final DiscoverMPos.Companion Companion = new DiscoverMPos.Companion((byte) 0);
    private static final Debugger debugger = new Debugger();
    private final Set<MPosModule> modules;

    public final void clear() {
        this.modules.clear();
    }

    /**
     * Returns the first module, in registration order, for which the predicate returns true, or
     * null when none does or the set is empty.
     */
    public final MPosModule findModule(Function1<? super MPosModule, Boolean> function) {
        Iterator iterator = ((Iterable) this.modules).iterator();

        while (true) {
            Object module;
            if (iterator.hasNext()) {
                module = iterator.next();
                if (!((Boolean) ((Function1) function).invoke(module)).booleanValue()) {
                    continue;
                }
            } else {
                module = null;
            }

            return (MPosModule) module;
        }
    }

    public final void init(MPosModule... modules) {
        // All modules are registered before any init runs; a module passed twice or already
        // present is stored once, yet its init is called each time it is passed.
        CollectionsKt.addAll((Collection) this.modules, modules);
        for (MPosModule module : modules) {
            module.init();
        }
    }

    public DiscoverMPos() {
        this.modules = (Set) (new LinkedHashSet<>());
    }

    public static final class Companion {
        public final Debugger getDebugger() {
            return DiscoverMPos.debugger;
        }

        private Companion() {
        }

        public Companion(byte b) {
            this();
        }
    }
}
