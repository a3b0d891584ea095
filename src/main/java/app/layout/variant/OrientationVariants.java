package app.layout.variant;

import app.layout.base.Variant;
import android.content.Context;
import android.content.res.Configuration;
import androidx.annotation.NonNull;
import app.layout.switchmap.VariantContent;
import app.layout.switchmap.VariantItem;
import com.urbanairship.android.layout.property.Orientation;
import com.urbanairship.android.layout.property.WindowSize;
import ui.modal.layout.WindowSizeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one content for the current orientation and window size from an ordered variant list,
 * falling back to defaultContent when nothing matches.
 */
public final class OrientationVariants extends Variant {
    @NonNull
    public final VariantContent defaultContent;

    public final int priority;

    /**
     * Order matters: the first matching item wins. An item with neither windowSize nor orientation
     * always matches and hides every item after it.
     */
    public final List<VariantItem> variants;

    public OrientationVariants(
            @NonNull VariantContent defaultContent,
            int priority,
            ArrayList variants
    ) {
        super(0);
        this.defaultContent = defaultContent;
        this.priority = priority;
        this.variants = variants;
    }

    /**
     * Returns the content for the current orientation and window size, or the default content.
     */
    @NonNull
    public final VariantContent resolveContent(@NonNull Context context) {
        // A null or empty list returns the default without reading the configuration.
        if (variants == null || variants.isEmpty()) {
            return this.defaultContent;
        }

        // Resolve the active orientation and window size
        int orientation = context.getResources().getConfiguration().orientation;
        // Stays null for any orientation other than portrait or landscape. Then only variants with
        // no orientation criterion can match.
        Orientation contextOrientation = null;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            contextOrientation = Orientation.PORTRAIT;
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            contextOrientation = Orientation.LANDSCAPE;
        }

        WindowSize contextWindowSize = WindowSizeUtils.windowSizeOf(context);

        // Resolve the views variant. If multiple configurations exist for this orientation and
        // window size, select the first.
        for (VariantItem variant : variants) {
            // Criteria specified, must match contextWindowSize
            if (variant.windowSize != null && variant.windowSize != contextWindowSize) {
                continue;
            }
            // Criteria specified, must match orientation
            if (variant.orientation != null && variant.orientation != contextOrientation) {
                continue;
            }
            // If we reach here, then the variant matched
            return variant.content;
        }

        return this.defaultContent;
    }
}
