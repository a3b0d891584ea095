/*
 * Abstract data-binding base that holds two crumb text views and the BreadcrumbViewModel a
 * concrete subclass stores through setViewModel. The count of 1 passed to ViewDataBinding reserves
 * one local observable slot for that subclass to register.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.textview.MaterialTextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import de.galronia.app.viewmodel.binding.BreadcrumbViewModel;

public abstract class BreadcrumbBinding extends ViewDataBinding {

    @NonNull
    public final MaterialTextView firstCrumb;

    @NonNull
    public final MaterialTextView secondCrumb;

    public BreadcrumbViewModel viewModel;

    public BreadcrumbBinding(DataBindingComponent parentBinding, View root, MaterialTextView firstCrumb,
            MaterialTextView secondCrumb) {
        super(parentBinding, root, 1);
        this.firstCrumb = firstCrumb;
        this.secondCrumb = secondCrumb;
    }

    public abstract void setViewModel(BreadcrumbViewModel viewModel);
}
