/*
 * A Drawable that forwards drawing, state, bounds, tint and other properties to one wrapped
 * drawable. It registers itself as that drawable's callback, so the inner drawable's invalidation
 * and scheduling requests are raised again on the wrapper. setDrawable swaps the wrapped drawable
 * and copies the wrapper's current visibility, level, bounds and layout direction onto the new
 * one. DrawableWrapperState records the wrapped drawable's ConstantState, so a new wrapper built
 * from that state gets its own fresh inner drawable.
 */
package ui.layout;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DrawableWrapper extends Drawable implements Drawable.Callback {

    /**
     * Most forwarding methods dereference this without a null check, so a drawable must be set
     * before any drawing or property call; only setDither accepts null.
     */
    @Nullable
    public Drawable drawable;
    /**
     * setDrawable writes the new drawable's ConstantState into this state; it is null when the
     * wrapper was built without one.
     */
    @Nullable
    public final DrawableWrapper.DrawableWrapperState state;

    /**
     * When the state holds a ConstantState, newDrawable(res) produces a separate inner drawable;
     * with a null state or a null constant state, the wrapper starts empty.
     */
    public DrawableWrapper(@Nullable Duration2.State state, @Nullable Resources res) {
        this.state = state;
        if (state != null) {
            ConstantState constantState = state.constantState;
            if (constantState != null) {
                this.setDrawable(constantState.newDrawable(res));
            }
        }
    }

    public final void draw(@NonNull Canvas canvas) {
        drawable.draw(canvas);
    }

    /**
     * Keeps the inner drawable's bounds in step with the wrapper's, so it draws into the same
     * rectangle.
     */
    public void onBoundsChange(@NonNull Rect bounds) {
        drawable.setBounds(bounds);
    }

    public final int getChangingConfigurations() {
        return drawable.getChangingConfigurations();
    }

    @Nullable
    public final Drawable getCurrent() {
        return drawable.getCurrent();
    }

    public final int getMinimumHeight() {
        return drawable.getMinimumHeight();
    }

    public final int getMinimumWidth() {
        return drawable.getMinimumWidth();
    }

    public final int getOpacity() {
        return drawable.getOpacity();
    }

    public final boolean getPadding(@Nullable Rect padding) {
        return drawable.getPadding(padding);
    }

    @NonNull
    public final int[] getState() {
        return drawable.getState();
    }

    @Nullable
    public final Region getTransparentRegion() {
        return drawable.getTransparentRegion();
    }

    /**
     * Requests from the inner drawable are raised again on the wrapper, so the wrapper's own
     * callback, such as its host view, acts on them.
     */
    public final void invalidateDrawable(@NonNull Drawable who) {
        invalidateSelf();
    }

    public final boolean isAutoMirrored() {
        return drawable.isAutoMirrored();
    }

    public final boolean isStateful() {
        return drawable.isStateful();
    }

    public final void jumpToCurrentState() {
        drawable.jumpToCurrentState();
    }

    /**
     * Returns whether the inner level change altered the drawable; Drawable uses that result to
     * decide whether to redraw.
     */
    public final boolean onLevelChange(int level) {
        return drawable.setLevel(level);
    }

    public final void scheduleDrawable(@NonNull Drawable who, @NonNull Runnable what, long when) {
        scheduleSelf(what, when);
    }

    public final void setAlpha(int alpha) {
        drawable.setAlpha(alpha);
    }

    public final void setAutoMirrored(boolean mirrored) {
        drawable.setAutoMirrored(mirrored);
    }

    public final void setChangingConfigurations(int conf) {
        drawable.setChangingConfigurations(conf);
    }

    public final void setColorFilter(@Nullable ColorFilter colorFilter) {
        drawable.setColorFilter(colorFilter);
    }

    public final void setDither(boolean dither) {
        if (this.drawable != null) {
            this.drawable.setDither(dither);
        }
    }

    public final void setFilterBitmap(boolean filter) {
        drawable.setFilterBitmap(filter);
    }

    public final void setHotspot(float x, float y) {
        drawable.setHotspot(x, y);
    }

    public final void setHotspotBounds(int left, int top, int right, int bottom) {
        drawable.setHotspotBounds(left, top, right, bottom);
    }

    public final boolean setState(@NonNull int[] stateSet) {
        return drawable.setState(stateSet);
    }

    public final void setTint(int tintColor) {
        drawable.setTint(tintColor);
    }

    public final void setTintList(@Nullable ColorStateList tint) {
        drawable.setTintList(tint);
    }

    public final void setTintMode(@Nullable PorterDuff.Mode tintMode) {
        drawable.setTintMode(tintMode);
    }

    public final boolean setVisible(boolean visible, boolean restart) {
        // The non-short-circuit | makes sure the inner drawable is always updated; the result is
        // true if either visibility changed.
        return super.setVisible(visible, restart) | drawable.setVisible(visible, restart);
    }

    public final void unscheduleDrawable(@NonNull Drawable who, @NonNull Runnable what) {
        unscheduleSelf(what);
    }

    public final void setDrawable(@Nullable Drawable newDrawable) {
        // Detaching the old drawable stops it from invalidating this wrapper after it has been
        // replaced.
        if (this.drawable != null) {
            this.drawable.setCallback(null);
        }
        this.drawable = newDrawable;
        if (this.drawable != null) {
            this.drawable.setCallback(this);
            this.drawable.setVisible(this.isVisible(), true);
            this.drawable.setState(this.drawable.getState());
            this.drawable.setLevel(this.getLevel());
            this.drawable.setBounds(this.getBounds());
            this.drawable.setLayoutDirection(this.getLayoutDirection());
            if (this.state != null) {
                this.state.constantState = this.drawable.getConstantState();
            }
        }
        // Redraws with the new content, even when it is null.
        this.invalidateSelf();
    }

    public abstract static class DrawableWrapperState extends ConstantState {
        public ConstantState constantState;

        @Override
        public int getChangingConfigurations() {
            // Returns 0 when no inner constant state has been recorded.
            return constantState != null ? constantState.getChangingConfigurations() : 0;
        }

        @NonNull
        @Override
        public Drawable newDrawable() {
            // Treats this state as a Duration2.State and passes null Resources, so the new
            // wrapper's constructor calls newDrawable(null) on the recorded state.
            return new Duration2((Duration2.State) this, null);
        }
    }
}
