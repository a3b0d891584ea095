/*
 * Clamps a measured dimension between the optional minimum and maximum bounds of a ConstrainedSize
 * for ConstrainedFrameLayout. Each bound is computed on every call, from either the spec size or
 * the view's context.
 */
package ui.layout;

import android.view.View;

import androidx.annotation.NonNull;

import com.urbanairship.android.layout.property.ConstrainedSize;

import java.lang.ref.WeakReference;

import ui.modal.layout.DimensionConverter;

public final class ConstrainedSizeHelper {
    public ConstrainedSizeHelper(@NonNull ConstrainedFrameLayout view, @NonNull ConstrainedSize constrainedSize) {
        this.viewRef = new WeakReference<View>(view);
        this.constrainedSize = constrainedSize;
    }

    /**
     * Applies the minimum before the maximum, so a minimum larger than the maximum ends at the
     * maximum. Example: specSize 400, a measured size of 80 and a min factor of 0.25 give 100; a
     * pixel maximum of 90 then lowers it to 90. A null bound, or a type no case handles, leaves
     * that side unbounded, because minSize and maxSize start at the int extremes.
     */
    public final int resolveSize(ConstrainedSize.b_2 min, ConstrainedSize.b_2 max, int specSize, int measuredSize) {
        int result;
        int minSize = Integer.MIN_VALUE;
        int maxSize = Integer.MAX_VALUE;

        View v = viewRef.get();
        // Once the view has been collected, no context is left for pixel conversion, so the
        // measured size is returned unclamped.
        if (v == null) {
            return measuredSize;
        }

         result = measuredSize;

        if (min != null) {
            // First dimension type is relative to the parent size, the second an absolute value converted to pixels
            switch(min.b.ordinal()) {
                case 0:
                    // The float product is truncated toward zero by the int cast.
                    minSize = (int)((float)specSize * min.a());
                    break;
                case 1:
                    minSize = (int)DimensionConverter.toPixels(
                        v.getContext(),
                        min.b()
                    );
                    break;
                default:
                    break;
            }

            if (result < minSize) {
                result = minSize;
            }
        }

        if (max != null) {
            switch(max.b.ordinal()) {
                case 0:
                    maxSize = ((int) ((float) specSize * max.a()));
                    break;
                case 1:
                    maxSize = (int) DimensionConverter.toPixels(
                        v.getContext(),
                        max.b()
                    );
                    break;
            }

            if (result > maxSize) {
                result = maxSize;
            }
        }

        return result;
    }

    /**
     * Weak, so this helper does not keep the layout alive.
     */
    public final WeakReference<View> viewRef;
    public final ConstrainedSize constrainedSize;
}
