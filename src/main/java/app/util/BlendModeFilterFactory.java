/*
 * Wraps the BlendModeColorFilter constructor in one static call that takes a color and a blend
 * mode.
 */
package app.util;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;

public final class BlendModeFilterFactory {
    public static BlendModeColorFilter createBlendModeColorFilter(int color, BlendMode mode) {
        return new BlendModeColorFilter(color, mode);
    }
}
