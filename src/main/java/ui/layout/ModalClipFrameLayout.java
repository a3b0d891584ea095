/*
 * A FrameLayout hosted by a ModalActivity whose border radius setting is handed, together with the
 * layout itself, to its own ClipPathHelper. It is built with no attributes and zero for both the
 * default style attribute and the style resource.
 */
package ui.layout;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.urbanairship.android.layout.ui.ModalActivity;

public final class ModalClipFrameLayout extends FrameLayout implements ClipPathBorderRadiusView {
    public final ClipPathHelper clipPathHelper = new ClipPathHelper();

    public ModalClipFrameLayout(@NonNull ModalActivity modalActivity) {
        super(modalActivity, null, 0, 0);
    }

    @Override
    public void setClipPathBorderRadius(float radius) {
        clipPathHelper.applyClipPath(this, radius);
    }
}
