/*
 * Forwards each scroll change of a view to the product detail fragment, passing only the new
 * vertical offset; the horizontal and previous offsets are dropped.
 */
package app.navargs;

import android.view.View;

import de.galronia.app.product.detail.fragment.ProductDetailFragment;

public final class ScrollPositionListener implements View.OnScrollChangeListener {
    public final ProductDetailFragment fragment;

    @Override
    public final void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        this.fragment.onScrollPositionChanged(scrollY);
    }

    public ScrollPositionListener(ProductDetailFragment fragment) {
        this.fragment = fragment;
    }
}
