package app.ui.holder;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.observable.BindingHolder;

/**
 * Holds a binding and passes its root view to RecyclerView as the item view.
 */
public final class BindingViewHolder<Type extends BindingHolder> extends RecyclerView.ViewHolder {
    @NonNull
    public final Type binding;
    
    public BindingViewHolder(@NonNull Type binding) {
        super(binding.root);
        this.binding = binding;
    }
    
}
