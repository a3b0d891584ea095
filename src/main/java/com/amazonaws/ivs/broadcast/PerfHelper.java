/*
 * Captures a performance snapshot: device model, Java heap in use, native heap allocated, battery
 * level and temperature, and thermal state. Battery and thermal readings live in static fields fed
 * by a sticky battery broadcast receiver and, on Android Q and later, a thermal status listener,
 * each registered at most once under a shared lock. Each new PerfHelper copies the current static
 * values into its final fields under that lock, so an instance stays fixed at what was known when
 * it was built.
 */
package com.amazonaws.ivs.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Debug;
import android.os.PowerManager;

class PerfHelper {
    //--- Access these through PerfHelper lock (lock)
    // --------------------------------------------------------------------------------------------------------------------------------
    public static class BatteryLevelReceiver extends BroadcastReceiver
    // --------------------------------------------------------------------------------------------------------------------------------
    {
        /**
         * Only PerfHelper creates the receiver.
         */
        private BatteryLevelReceiver() {}

        // ------------------------------------------------------------------------------------------------------------------------------
        @Override
        // ------------------------------------------------------------------------------------------------------------------------------
        public void onReceive(android.content.Context applicationContext, Intent intent)
        // ------------------------------------------------------------------------------------------------------------------------------
        {
            // A null intent is tolerated because the first call passes whatever registerReceiver
            // returned.
            if (intent != null && Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                synchronized (PerfHelper.getLock()) {
                    int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                    int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);

                    // Missing extras read as 0 and a reading needs a positive scale, so there is
                    // no division by zero; multiplying before dividing keeps precision, e.g. level
                    // 3 at scale 4 gives 75.
                    if (level >= 0 && scale > 0) {
                        PerfHelper.setBatteryLevel(level * 100 / scale);
                    }

                    int temp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
                    // For example 325 becomes 32.5; a zero or missing value keeps the previous
                    // temperature.
                    if (temp > 0) {
                        PerfHelper.setBatteryTemp((float)temp * 0.1f);  // It's ten times Celsius degrees, bummer
                    }
                }
            }
        }
    }

    /**
     * Set at most once; a non-null value means registration has already happened.
     */
    private static BatteryLevelReceiver batteryLevelReceiver; // Protected by PerfHelper lock
    private final static Object lock = new Object();

    private static PowerManager.OnThermalStatusChangedListener thermalStatusChangedListener;
    //---

    private static void initBatteryReceiver(android.content.Context context) {
        synchronized (lock) {
            if (batteryLevelReceiver == null) {
                batteryLevelReceiver = new BatteryLevelReceiver();

                Context applicationContext = context.getApplicationContext();
                IntentFilter batteryLevelFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);

                // ACTION_BATTERY_CHANGED is sticky, so registering returns the latest battery
                // intent at once, and passing it to onReceive fills the fields without waiting for
                // a change; onReceive takes the same lock again, which Java monitors allow.
                Intent initialBatteryLevelIntent = applicationContext.registerReceiver(batteryLevelReceiver, batteryLevelFilter);
                batteryLevelReceiver.onReceive(applicationContext, initialBatteryLevelIntent);
            }
        }
    }

    private static void initThermalStatusReceiver(android.content.Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            synchronized (lock) {
                if (thermalStatusChangedListener == null) {
                    PowerManager powerManager = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
                    // Without a power service nothing is registered, thermalState stays -1, and a
                    // later call can try again because the listener is still null.
                    if (powerManager == null) {
                        return;
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        float thermalHeadroom = powerManager.getThermalHeadroom(0);
                        // A NaN headroom likewise returns before any listener is registered,
                        // leaving the state at -1.
                        if (Float.isNaN(thermalHeadroom))
                            return;
                    }

                    thermalStatusChangedListener = PerfHelper::setThermalState;
                    powerManager.addThermalStatusListener(thermalStatusChangedListener);
                }
            }
        }
    }

    private static void storeThermalState(int thermalState) {
        synchronized (lock) {
            // Thermal status values run from 0 to 6 in PowerManager, so this maps them onto 0 to
            // 1; status 3 gives 0.5.
            PerfHelper.thermalState = (float)thermalState / 6.0f;
        }
    }

    final String device_model;
    final long memory_java;
    final long memory_native;
    final int battery_level;
    final float battery_temp;
    final float thermal_state;

    private static volatile int batteryLevel;
    private static volatile float batteryTemp;
    private static volatile float thermalState = -1.0f; // -1 for invalid.
    //--- End block

    public PerfHelper() {
        // The lock makes the variable grouping atomic
        synchronized (lock) {
            device_model = Build.MODEL;
            Runtime runtime = Runtime.getRuntime();
            // Total minus free heap is the Java heap in use, in bytes.
            memory_java = runtime.totalMemory() - runtime.freeMemory();
            memory_native = Debug.getNativeHeapAllocatedSize();
            battery_level = batteryLevel;
            battery_temp = batteryTemp;
            thermal_state = thermalState;
        }
    }

    public static void setThermalState(int state) { storeThermalState(state); }

    public static Object getLock() { return lock; }

    public static void setBatteryLevel(int level) { batteryLevel = level; }
    public static void setBatteryTemp(float temp) { batteryTemp = temp; }
}
