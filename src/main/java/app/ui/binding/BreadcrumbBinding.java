package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.textview.MaterialTextView;

import app.observable.BindingComponent;
import app.observable.BindingHolder;
import de.galronia.app.viewmodel.binding.BreadcrumbViewModel;

/**
 * Base data binding for two breadcrumb texts. Subclasses supply setViewModel.
 */
public abstract class BreadcrumbBinding extends BindingHolder {

    @NonNull
    public final MaterialTextView firstCrumb;

    @NonNull
    public final MaterialTextView secondCrumb;

    /**
     * Model field for subclasses. It is null until assigned.
     */
    public BreadcrumbViewModel viewModel;

    public BreadcrumbBinding(BindingComponent parentBinding, View root, MaterialTextView firstCrumb,
            MaterialTextView secondCrumb) {
        super(parentBinding, root, 1);
        this.firstCrumb = firstCrumb;
        this.secondCrumb = secondCrumb;
    }

    public abstract void setViewModel(BreadcrumbViewModel viewModel);
}
