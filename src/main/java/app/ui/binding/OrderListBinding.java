package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of the order list layout. getRoot returns the ConstraintLayout passed first.
 */
public final class OrderListBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootView;

    // Views
    @NonNull public final NestedScrollView scrollContainer;
    @NonNull public final ProgressDialogBinding summaryCard;
    @NonNull public final RecyclerView itemsList;
    @NonNull public final MaterialTextView labelText;
    @NonNull public final MaterialTextView totalText;
    @NonNull public final MaterialTextView dateText;
    @NonNull public final MaterialTextView countText;
    @NonNull public final TextCellsBinding filterBar;
    @NonNull public final TextCellsBinding sortBar;
    @NonNull public final ButtonsTextBinding emptyState;
    public final View dividerTop;
    public final View dividerBottom;
    public final View loadingOverlay;
    public final View sectionTop;
    public final View sectionBottom;
public final IncludedLayoutBinding promoBanner;@NonNull public final ChipPairBinding footerBar;

    /**
     * Arguments are positional and their order differs from the field declarations. The nullable
     * views and promoBanner sit in the middle.
     */
    public OrderListBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView itemsList, @NonNull ButtonsTextBinding emptyState, @NonNull TextCellsBinding filterBar, @NonNull TextCellsBinding sortBar, View sectionTop, View sectionBottom, View dividerTop, View dividerBottom, View loadingOverlay, IncludedLayoutBinding promoBanner, @NonNull NestedScrollView scrollContainer, @NonNull ChipPairBinding footerBar, @NonNull ProgressDialogBinding summaryCard, @NonNull MaterialTextView totalText, @NonNull MaterialTextView countText, @NonNull MaterialTextView dateText, @NonNull MaterialTextView labelText) {
        this.rootView = rootView;
        this.itemsList = itemsList;
        this.emptyState = emptyState;
        this.filterBar = filterBar;
        this.sortBar = sortBar;
        this.sectionTop = sectionTop;
        this.sectionBottom = sectionBottom;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
        this.loadingOverlay = loadingOverlay;
        this.promoBanner = promoBanner;
        this.scrollContainer = scrollContainer;
        this.footerBar = footerBar;
        this.summaryCard = summaryCard;
        this.totalText = totalText;
        this.countText = countText;
        this.dateText = dateText;
        this.labelText = labelText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
