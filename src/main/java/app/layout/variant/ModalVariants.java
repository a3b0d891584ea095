package app.layout.variant;

import app.layout.base.Variant;
import android.content.res.Configuration;
import androidx.annotation.NonNull;
import app.layout.switchmap.ModalContent;
import app.layout.switchmap.ModalVariantItem;
import com.urbanairship.android.layout.property.Orientation;
import com.urbanairship.android.layout.property.WindowSize;
import com.urbanairship.android.layout.ui.ModalActivity;
import ui.modal.layout.WindowSizeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Modal version of the variant list: default content, ordered variants and two dismiss flags.
 * resolveContent does not read the dismiss flags.
 */
public final class ModalVariants extends Variant {
    @NonNull
    public final ModalContent defaultContent;

    /**
     * Order matters: resolveContent returns the first matching item. An item with both criteria
     * null always matches and shadows everything after it.
     */
    public final List<ModalVariantItem> variants;

    public final boolean dismissOnOutsideTouch;
    public final boolean dismissOnBackPress;

    public ModalVariants(
            @NonNull ModalContent defaultContent,
            ArrayList variants,
            boolean dismissOnOutsideTouch,
            boolean dismissOnBackPress
    ) {
        super(0);
        this.defaultContent = defaultContent;
        this.variants = variants;
        this.dismissOnOutsideTouch = dismissOnOutsideTouch;
        this.dismissOnBackPress = dismissOnBackPress;
    }

    /**
     * Returns the content for the current orientation and window size, or the default content.
     */
    @NonNull
    public final ModalContent resolveContent(@NonNull ModalActivity context) {
        // A null or empty list returns the default without reading the activity's configuration.
        if (variants == null || variants.isEmpty()) {
            return this.defaultContent;
        }

        // Resolve the active orientation and window size
        int orientation = context.getResources().getConfiguration().orientation;
        // Stays null for undefined or other orientations, so only items whose orientation is null
        // can match then.
        Orientation contextOrientation = null;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            contextOrientation = Orientation.PORTRAIT;
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            contextOrientation = Orientation.LANDSCAPE;
        }

        WindowSize contextWindowSize = WindowSizeUtils.windowSizeOf(context);

        // Resolve the views variant. If multiple configurations exist for this orientation and
        // window size, select the first.
        for (ModalVariantItem variant : variants) {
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
