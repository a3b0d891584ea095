package app.observable;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBinderMapperImpl;

public final class ViewBindings {
    /**
     * One mapper shared by every inflation, created when the class loads.
     */
    public static final DataBinderMapperImpl mapper = new DataBinderMapperImpl();

    /**
     * Inflate a new instance of the binding for the given layout.
     *
     * @param inflater The LayoutInflater used to inflate the View.
     * @param layoutId The layout resource ID of the View to inflate into
     * @param parent The parent used for the layout parameters; the inflated View is not attached to it.
     * @param holder The binding component passed to the mapper.
     * @return The binding for the inflated View.
     */
  public static BindingHolder inflate(@NonNull LayoutInflater inflater, int layoutId, ViewGroup parent, BindingComponent holder)
  {
    // With attachToRoot false, inflate returns the inflated layout root itself, not the parent.
    return mapper.getBinding(holder, inflater.inflate(layoutId, parent, false),
        layoutId);
  }
}
