/*
 * Times named code sections and keeps a running mean per name. Monitor.time(key) finds or creates
 * a Trackable, stamps its start with System.nanoTime and returns it. Closing it, typically through
 * try-with-resources, adds the elapsed interval to that key's Snapshot. Each key holds a single
 * start time, so starting it again before close restarts the interval.
 */
package com.amazonaws.ivs.player;

import java.util.HashMap;

class Performance {
    public static class Monitor {
        public Performance.Trackable time(String key) {
            var trackable = trackables.get(key);
            if (trackable == null) {
                trackable = new Performance.Trackable();
                trackables.put(key, trackable);
            }
            trackable.setStartTime();

            return  trackable;
        }

        public void reset(String key) {
            var trackable = trackables.get(key);
            if (trackable != null) {
                trackable.reset();
            }
        }

        /**
         * Returns the live Snapshot, which later measurements keep changing; an unknown key gets a
         * new empty one with 0 samples and time 0.
         */
        public Performance.Snapshot getSnapshot(String key) {
            var trackable = trackables.get(key);
            if (trackable != null) {
                return trackable.getSnapshot();
            }

            return new Performance.Snapshot();
        }

        private final HashMap<String, Performance.Trackable> trackables = new HashMap<>();
    }

    public static class Trackable implements AutoCloseable {
        private void setStartTime() {
            startTime = System.nanoTime();
        }

        /**
         * Clears the count and mean but not startTime, so an interval still open is counted when
         * it closes.
         */
        private void reset() {
            snapshot.reset();
        }

        // Running mean of the measured intervals in nanoseconds
        private void update(long interval) {
            snapshot.numMeasurements += 1;
            // Incremental mean: with intervals of 2,000,000 and 4,000,000 ns, the mean goes to
            // 2,000,000 and then to 2,000,000 + 2,000,000 / 2 = 3,000,000, which time() reports as
            // 3.0 ms.
            snapshot.meanMeasurement += ((float)interval - snapshot.meanMeasurement) / (float)snapshot.numMeasurements;
        }

        public Snapshot getSnapshot() {
            return snapshot;
        }

        @Override
        public void close() {
            var interval = System.nanoTime() - startTime;
            update(interval);
        }

        private long startTime;
        private final Performance.Snapshot snapshot = new Performance.Snapshot();
    }

    public static class Snapshot {
        public float time() {
            return meanMeasurement / 1000000.0f;
        }

        public int samples() {
            return numMeasurements;
        }

        private void reset() {
            numMeasurements = 0;
            meanMeasurement = 0.0f;
        }

        private int numMeasurements = 0;
        private float meanMeasurement = 0;
    }
}
