/*
 * Forwards each thermal status change from PowerManager to PerfHelper.setThermalState unchanged.
 */
package com.amazonaws.ivs.broadcast;

import android.os.PowerManager;

public final class ThermalStatusListener implements PowerManager.OnThermalStatusChangedListener {

    @Override
    public final void onThermalStatusChanged(int i) {
        PerfHelper.setThermalState(i);
    }
}
