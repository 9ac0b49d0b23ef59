package com.evnemex.mcss.event;

import com.evnemex.mcss.constant.ConstantValue;

public class ScannerEvent {

    public static ConstantValue.ScannerState state;

    public ScannerEvent(ConstantValue.ScannerState state) {
        ScannerEvent.state = state;
    }
}
