/*
 * A ConstraintLayout whose border radius setting is handed to its own ClipPathHelper, which
 * receives the layout itself and the radius on each call.
 */
package ui.layout;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public class ClipPathConstraintLayout extends ConstraintLayout implements ClipPathBorderRadiusView {
    public final ClipPathHelper clipPathHelper;

    public ClipPathConstraintLayout(@NonNull Context context) {
        super(context);
        this.clipPathHelper = new ClipPathHelper();
    }

    @Override
    public void setClipPathBorderRadius(float radius) {
        clipPathHelper.applyClipPath(this, radius);
    }
}
