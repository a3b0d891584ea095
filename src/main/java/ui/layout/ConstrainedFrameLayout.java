/*
 * A FrameLayout that applies a ConstrainedSize's minimum and maximum bounds while measuring, and
 * supports a clip-path border radius. For any WRAP_CONTENT dimension, onMeasure works out a
 * content size from the children. It then lets ConstrainedSizeHelper clamp both dimensions and
 * measures itself with exact specs of the results. The helper holds this same layout through a
 * weak reference.
 */
package ui.layout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.urbanairship.android.layout.property.ConstrainedSize;

public final class ConstrainedFrameLayout extends FrameLayout implements ClipPathBorderRadiusView {
    public final ClipPathHelper clipPathHelper = new ClipPathHelper();
    public final ConstrainedSizeHelper sizeHelper;

    public ConstrainedFrameLayout(@NonNull Context context, @NonNull ConstrainedSize constrainedSize) {
        super(context);
        this.sizeHelper = new ConstrainedSizeHelper(this, constrainedSize);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ConstrainedSizeHelper helper = sizeHelper;

        ConstrainedSize constraintSize = helper.constrainedSize;
        View v = helper.viewRef.get();
        if (v == null) {
            return;
        }

        int specWidth = MeasureSpec.getSize(widthMeasureSpec);
        int specHeight = MeasureSpec.getSize(heightMeasureSpec);

        boolean wrapWidth = v.getLayoutParams().width == LayoutParams.WRAP_CONTENT;
        boolean wrapHeight = v.getLayoutParams().height == LayoutParams.WRAP_CONTENT;

        // A fixed or MATCH_PARENT dimension starts from the spec size; a wrapping one starts at 0
        // and grows to fit the widest or tallest child.
        int mw = !wrapWidth ? specWidth : 0;
        int mh = !wrapHeight ? specHeight : 0;

        // When neither dimension wraps, the original specs reach super.onMeasure unchanged and no
        // bounds are applied.
        if (wrapWidth || wrapHeight) {
            if (v instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) v;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    View child = vg.getChildAt(i);
                    measureChild(child, widthMeasureSpec, heightMeasureSpec);

                    // Each child's params must be MarginLayoutParams, as FrameLayout's are; the
                    // margins count toward the content size.
                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
                    if (wrapWidth) {
                        mw = Math.max(mw, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
                    }
                    if (wrapHeight) {
                        mh = Math.max(mh, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
                    }
                }
            }

            // Example: a spec width of 400 and a child 150 wide with 10 px margins on each side
            // give mw = 170, and a minimum whose factor is 0.5 raises it to 200. The non-wrapping
            // dimension is clamped as well, starting from its spec size.
            mw = helper.resolveSize(
                constraintSize.c,
                constraintSize.e,
                specWidth,
                mw
            );

            mh = helper.resolveSize(
                constraintSize.d,
                constraintSize.f,
                specHeight,
                mh
            );

            // EXACTLY makes the FrameLayout take the clamped sizes as given.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(mw, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(mh, MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setClipPathBorderRadius(float radius) {
        clipPathHelper.applyClipPath(this, radius);
    }
}
