/*
 * Wraps a data binding as a RecyclerView view holder: the binding's root becomes the item view,
 * and the binding stays reachable.
 */
package app.ui.holder;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.ViewDataBinding;

public final class BindingViewHolder<Type extends ViewDataBinding> extends RecyclerView.ViewHolder {
    @NonNull
    public final Type binding;
    
    public BindingViewHolder(@NonNull Type binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
    
}
