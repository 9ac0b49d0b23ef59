/*
 * Carries one scanner state value as a plain event object in a public, mutable field.
 */
package com.evnemex.mcss.event;

import com.evnemex.mcss.constant.ConstantValue;

public class ScannerEvent {

    public ConstantValue.ScannerState state;

    public ScannerEvent(ConstantValue.ScannerState state) {
        this.state = state;
    }
}
