/*
 * Holds one immutable snapshot of transmission figures and maps the raw quality and health doubles
 * to enum bands when it is built; both enums use the same thresholds.
 */
package com.amazonaws.ivs.broadcast;

import androidx.annotation.NonNull;

/**
 * A snapshot of transmission statistics.
 */
public class TransmissionStats {

    /**
     * Measured bitrate
     */
    public final double measuredBitrate;

    /**
     * Recommended bitrate
     */
    public final double recommendedBitrate;

    /**
     * Round trip time
     */
    public final double roundTripTime;

    /**
     * Broadcast quality
     */
    public final BroadcastQuality broadcastQuality;

    /**
     * Network health
     */
    public final NetworkHealth networkHealth;

    /**
     * Quality and health arrive as doubles and are banded here, so neither enum field is ever
     * null.
     */
    public TransmissionStats(double measuredBitrate, double recommendedBitrate, double roundTripTime, double broadcastQuality, double networkHealth) {
        this.measuredBitrate = measuredBitrate;
        this.recommendedBitrate = recommendedBitrate;
        this.roundTripTime = roundTripTime;
        this.broadcastQuality = BroadcastQuality.forValue(broadcastQuality);
        this.networkHealth = NetworkHealth.forValue(networkHealth);
    }

    @NonNull
    @Override
    public String toString() {
        // Each %f prints six decimal places, and the enums print their constant names.
        return String.format("Transmission statistics: measuredBitrate=%f;recommendedBitrate=%f;roundTripTime=%f;broadcastQuality=%s;networkHealth=%s", measuredBitrate, recommendedBitrate, roundTripTime, broadcastQuality.toString(), networkHealth.toString());
    }

    /**
     * The constants run from best to worst.
     */
    public enum BroadcastQuality {
        NEAR_MAXIMUM,
        HIGH,
        MEDIUM,
        LOW,
        NEAR_MINIMUM;

        /**
         * Bands: above 0.75 is NEAR_MAXIMUM, above 0.5 HIGH, above 0.25 MEDIUM, above 0 LOW, and
         * anything else is NEAR_MINIMUM, which also covers 0, negatives and NaN. The bounds are
         * exclusive, so 0.5 gives MEDIUM.
         */
        private static BroadcastQuality of(double value) {
            if (value > 0.75) {
                return NEAR_MAXIMUM;
            } else if (value > 0.5) {
                return HIGH;
            } else if (value > 0.25) {
                return MEDIUM;
            } else if (value > 0) {
                return LOW;
            }
            return NEAR_MINIMUM;
        }

        /**
         * Public entry point that passes the value unchanged to of.
         */
        public static BroadcastQuality forValue(double value) {
            return of(value);
        }
    }

    public enum NetworkHealth {
        EXCELLENT,
        HIGH,
        MEDIUM,
        LOW,
        BAD;

        /**
         * Uses the same thresholds as BroadcastQuality: 0.8 gives EXCELLENT, 0.25 gives LOW, and 0
         * or NaN gives BAD.
         */
        private static NetworkHealth of(double value) {
            if (value > 0.75) {
                return EXCELLENT;
            } else if (value > 0.5) {
                return HIGH;
            } else if (value > 0.25) {
                return MEDIUM;
            } else if (value > 0) {
                return LOW;
            }
            return BAD;
        }

        public static NetworkHealth forValue(double value) {
            return of(value);
        }
    }


}
