/*
 * Holds the views of a list screen: an action button, an included toolbar, a loading indicator,
 * the item list and an empty-state title. It passes 0 observed fields to ViewDataBinding, so no
 * property change can trigger a rebind.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

public abstract class PanelListBinding extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.button.MaterialButton actionButton;
    /**
     * Despite its name, this holds the included toolbar's own binding, not a list adapter.
     */
    @NonNull
    public final ToolbarBinding adapter;
    @NonNull
    public final com.google.android.material.progressindicator.CircularProgressIndicator loadingIndicator;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView itemList;
    @NonNull
    public final com.google.android.material.textview.MaterialTextView titleText;

    public PanelListBinding(DataBindingComponent component, View root,
                        com.google.android.material.button.MaterialButton actionButton,
                        ToolbarBinding adapter,
                        com.google.android.material.progressindicator.CircularProgressIndicator loadingIndicator,
                        RecyclerView itemList,
                        MaterialTextView titleText) {
        // 0 observed fields: the subclass's onFieldChange has nothing to report.
        super(component, root, 0);
        this.actionButton = actionButton;
        this.adapter = adapter;
        this.loadingIndicator = loadingIndicator;
        this.itemList = itemList;
        this.titleText = titleText;
    }
}
