/*
 * Holds integer resource identifiers as public static fields grouped by resource folder, so other
 * code can refer to the raw files and the drawable by field name instead of by number. Neither the
 * outer class nor the nested groups can be instantiated; all access goes through the static
 * fields.
 */
package com.amazonaws.ivs.broadcast;

/**
 * resource id collections.
 */
public final class ResourceIds {
    /**
     * Private so the class acts only as a namespace for its nested groups.
     */
    private ResourceIds() {
    }

    /**
     * Resource id collection for files under `res/raw` folder.
     */
    public static final class raw {
        private raw() {
        }

        /**
         * These fields are not final, so any code can reassign them and readers see the current
         * value.
         */
        public static int es3_base = 0x7f13000b;
        public static int es3_bgra_bgra = 0x7f13000c;
        public static int es3_bgra_nv12 = 0x7f13000d;
        public static int es3_imc4_bgra = 0x7f13000e;
        public static int es3_nv12_bgra = 0x7f13000f;
        public static int es3_nv12_nv12 = 0x7f130010;
        public static int es3_rgba_bgra = 0x7f130011;
        public static int es3_y420p_bgra = 0x7f130012;
        public static int es3_y420p_nv12 = 0x7f130013;
        public static int es2_base = 0x7f130002;
        public static int es2_bgra_bgra = 0x7f130003;
        public static int es2_bgra_nv12 = 0x7f130004;
        public static int es2_imc4_bgra = 0x7f130005;
        public static int es2_nv12_bgra = 0x7f130006;
        public static int es2_nv12_nv12 = 0x7f130007;
        public static int es2_rgba_bgra = 0x7f130008;
        public static int es2_y420p_bgra = 0x7f130009;
        public static int es2_y420p_nv12 = 0x7f13000a;
        public static int keep = 0x7f130016;
    }

    /**
     * Resource id collection for files under `res/drawable` folder.
     * see {@link ResourceIds.raw}
     */
    public static final class drawable {
        private drawable() {
        }

        public static int ivs_broadcast_capture_notification_small = 0x7f0801d6;
    }
}
