/*
 * Exposes two public static int arrays of attribute ids: basicAttrs holds two entries and
 * styleAttrs holds five, each in a fixed order.
 */
package app.layout.variant;

// Styleable attribute id arrays.
public final class LayoutAttrs {
    public static final int[] basicAttrs = {
            16842927,
            16842948,
    };
    public static final int[] styleAttrs = {
            16842931,
            16842996,
            16842997,
            2130969464,
            2130969465,
    };
}
