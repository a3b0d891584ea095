/*
 * View binding for the order list layout. Its bind method looks up the recycler view, text views
 * and scroll container by id under the root and wraps each included section in its own binding.
 * The empty-state, footer and summary sections get bindings built here from views found inside
 * them, the filter and sort bars go through TextCellsBinding.bind, and the toolbar is optional.
 * getRoot returns the root ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import de.galronia.app.R;

public final class OrderListBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootView;

    // Views
    @NonNull public final NestedScrollView scrollContainer;
    /**
     * Binding over the summary_card container, built from its three buttons, progress indicator
     * and three texts.
     */
    @NonNull public final ProgressDialogBinding summaryCard;
    @NonNull public final RecyclerView itemsList;
    @NonNull public final MaterialTextView labelText;
    @NonNull public final MaterialTextView totalText;
    @NonNull public final MaterialTextView dateText;
    @NonNull public final MaterialTextView countText;
    /**
     * The filter and sort bars share one binding type but are bound from separate containers.
     */
    @NonNull public final TextCellsBinding filterBar;
    @NonNull public final TextCellsBinding sortBar;
    @NonNull public final ButtonsTextBinding emptyState;
    public final View dividerTop;
    public final View dividerBottom;
    public final View loadingOverlay;
    public final View sectionTop;
    public final View sectionBottom;
/**
 * promoBanner is null when the layout has no layout_toolbar view.
 */
public final ToolbarBinding promoBanner;@NonNull public final ChipPairBinding footerBar;

    /**
     * Parameter order differs from field order, so callers must follow this list rather than the
     * declarations above.
     */
    public OrderListBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView itemsList, @NonNull ButtonsTextBinding emptyState, @NonNull TextCellsBinding filterBar, @NonNull TextCellsBinding sortBar, View sectionTop, View sectionBottom, View dividerTop, View dividerBottom, View loadingOverlay, ToolbarBinding promoBanner, @NonNull NestedScrollView scrollContainer, @NonNull ChipPairBinding footerBar, @NonNull ProgressDialogBinding summaryCard, @NonNull MaterialTextView totalText, @NonNull MaterialTextView countText, @NonNull MaterialTextView dateText, @NonNull MaterialTextView labelText) {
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


    /**
     * Binds the layout order_list (the checkout confirmation): its included parts are found by id
     * and bound here. Used by CheckoutConfirmationFragment.
     */
    @NonNull
    public static OrderListBinding bind(@NonNull View rootView) {
        // empty_state, footer_bar and summary_card are required: if one is missing, the nested
        // findViewById calls below throw NullPointerException. Each lookup inside them is scoped
        // to that container, so ids such as primary_button and title_text can repeat across
        // sections.
        ConstraintLayout empty = rootView.findViewById(R.id.empty_state);
        ConstraintLayout footer = rootView.findViewById(R.id.footer_bar);
        ConstraintLayout summary = rootView.findViewById(R.id.summary_card);
        // layout_toolbar is optional; when it is absent, promoBanner becomes null instead of
        // ToolbarBinding.bind receiving null.
        View toolbar = rootView.findViewById(R.id.layout_toolbar);
        // The root must be a ConstraintLayout or the cast throws ClassCastException. Arguments are
        // positional in the constructor's order, the five plain views get null, and
        // ButtonsTextBinding takes the primary button, secondary button, subtitle and then title.
        return new OrderListBinding(
                (ConstraintLayout) rootView,
                rootView.findViewById(R.id.items_list),
                new ButtonsTextBinding(empty, empty.findViewById(R.id.primary_button), empty.findViewById(R.id.secondary_button),
                        empty.findViewById(R.id.subtitle_text), empty.findViewById(R.id.title_text)),
                TextCellsBinding.bind(rootView.findViewById(R.id.filter_bar)),
                TextCellsBinding.bind(rootView.findViewById(R.id.sort_bar)),
                null, null, null, null, null,
                toolbar == null ? null : ToolbarBinding.bind(toolbar),
                rootView.findViewById(R.id.scroll_container),
                new ChipPairBinding(footer, footer.<Chip>findViewById(R.id.first_chip), footer.<Chip>findViewById(R.id.second_chip),
                        footer.<ChipGroup>findViewById(R.id.chip_group)),
                new ProgressDialogBinding(summary, summary.<MaterialButton>findViewById(R.id.primary_button),
                        summary.<MaterialButton>findViewById(R.id.secondary_button), summary.<MaterialButton>findViewById(R.id.action_button),
                        summary.<CircularProgressIndicator>findViewById(R.id.progress_indicator), summary.findViewById(R.id.title_text),
                        summary.findViewById(R.id.subtitle_text), summary.findViewById(R.id.message_text)),
                rootView.findViewById(R.id.total_text),
                rootView.findViewById(R.id.count_text),
                rootView.findViewById(R.id.date_text),
                rootView.findViewById(R.id.label_text));
    }
}
