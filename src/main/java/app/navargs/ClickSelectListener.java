/*
 * Forwards a click on a view to the product detail binding's imagePager, calling its c method with
 * the position captured at construction and true.
 */
package app.navargs;

import android.view.View;

import app.ui.binding.ProductDetailBinding;

public final class ClickSelectListener implements View.OnClickListener {
    public final ProductDetailBinding binding;
    public final int position;

    @Override
    public final void onClick(View view) {
        this.binding.imagePager.c(this.position, true);
    }

    public ClickSelectListener(ProductDetailBinding binding, int position) {
        this.binding = binding;
        this.position = position;
    }
}
