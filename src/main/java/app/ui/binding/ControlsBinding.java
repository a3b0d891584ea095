/*
 * Holds typed references to the views of a controls layout and builds them from an inflated root
 * in bind. bind walks a fixed list of child ids in order, and each lookup runs only after the one
 * before it succeeded, so the first id that cannot be found ends the walk. That id is reported by
 * resource name in a NullPointerException. The root itself is cast to ConstraintLayout and stored
 * twice, as rootView and containerLayout, and the footer child is turned into a CheckBoxBinding
 * through data binding. Once built, every field is final and getRoot returns the same root that
 * bind received.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBindings;

public final class ControlsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final View dividerView;

    @NonNull
    public final Group primaryGroup;

    @NonNull
    public final Group secondaryGroup;

    @NonNull
    public final Group tertiaryGroup;

    @NonNull
    public final ConstraintLayout containerLayout;

    /**
     * bind fills this from DataBindingUtil.bind on the footer child rather than from a direct
     * lookup, and stores that result with no null test of its own.
     */
    @NonNull
    public final CheckBoxBinding footerLayout;

    @NonNull
    public final MaterialTextView titleText;

    @NonNull
    public final MaterialTextView subtitleText;

    @NonNull
    public final MaterialTextView priceText;

    @NonNull
    public final MaterialTextView dateText;

    @NonNull
    public final MaterialTextView timeText;

    @NonNull
    public final MaterialTextView statusText;

    public ControlsBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final MaterialButton actionButton, @NonNull final View dividerView,
            @NonNull final Group primaryGroup, @NonNull final Group secondaryGroup,
            @NonNull final Group tertiaryGroup, @NonNull final ConstraintLayout containerLayout,
            @NonNull final CheckBoxBinding footerLayout,
            @NonNull final MaterialTextView titleText,
            @NonNull final MaterialTextView subtitleText,
            @NonNull final MaterialTextView priceText, @NonNull final MaterialTextView dateText,
            @NonNull final MaterialTextView timeText, @NonNull final MaterialTextView statusText) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.dividerView = dividerView;
        this.primaryGroup = primaryGroup;
        this.secondaryGroup = secondaryGroup;
        this.tertiaryGroup = tertiaryGroup;
        this.containerLayout = containerLayout;
        this.footerLayout = footerLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.dateText = dateText;
        this.timeText = timeText;
        this.statusText = statusText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Returns the view bind was called with, because bind passes that view as rootView.
        return rootView;
    }

    /**
     * Requires view to be a ConstraintLayout whose subtree holds every listed id. If all are
     * present it returns a new binding. Otherwise it throws, naming only the first missing id in
     * lookup order, even when later ids are missing too.
     */
    @NonNull
    public static ControlsBinding bind(@NonNull final View view) {
        // i holds the id being looked up, so the error can name the missing view.
        int i = 2131362081;
        // The cast comes before the null test. A null result casts without error, but a view of
        // another type under this id throws ClassCastException instead of the missing-view error.
        final MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(view,
                2131362081);
        if (actionButton != null) {
            // Each id is written to i before its lookup, so when a lookup returns null the throw
            // below still sees that id. For example, if actionButton and dividerView are found but
            // primaryGroup is not, i holds the id passed to primaryGroup's lookup.
            i = 2131362233;
            final View dividerView = ViewBindings.findChildViewById(view,
                    2131362233);
            if (dividerView != null) {
                i = 2131362396;
                final var primaryGroup = (Group) ViewBindings.findChildViewById(view,
                        2131362396);
                if (primaryGroup != null) {
                    i = 2131362402;
                    final var secondaryGroup = (Group) ViewBindings.findChildViewById(
                            view, 2131362402);
                    if (secondaryGroup != null) {
                        i = 2131362412;
                        final var tertiaryGroup = (Group) ViewBindings.findChildViewById(
                                view, 2131362412);
                        if (tertiaryGroup != null) {
                            // The root itself is cast here, not searched for among its children. A
                            // root that is not a ConstraintLayout throws ClassCastException at
                            // this point, after the five lookups above have succeeded.
                            final ConstraintLayout containerLayout = (ConstraintLayout) view;
                            i = 2131362571;
                            // view3 is only an intermediate: the footer child is found as a plain
                            // View and then handed to data binding below.
                            final View view3 = ViewBindings.findChildViewById(view,
                                    2131362571);
                            if (view3 != null) {
                                // The footer binding is created as soon as its view is found,
                                // before the remaining text lookups. If a later lookup fails, this
                                // binding is dropped along with the other locals when the
                                // exception is thrown.
                                final CheckBoxBinding footerLayout = (CheckBoxBinding) androidx.databinding.DataBindingUtil.bind(
                                        view3);
                                i = 2131363057;
                                // Only presence is tested here: bind throws if this id is absent,
                                // and the view is not stored. The same test runs just before each
                                // of titleText, subtitleText, priceText, dateText, timeText and
                                // statusText, so each of those has a required companion id that is
                                // checked first.
                                if ((MaterialTextView) ViewBindings.findChildViewById(
                                        view, 2131363057) != null) {
                                    i = 2131363058;
                                    final MaterialTextView titleText = (MaterialTextView) ViewBindings.findChildViewById(
                                            view, 2131363058);
                                    if (titleText != null) {
                                        i = 2131363098;
                                        if ((MaterialTextView) ViewBindings.findChildViewById(
                                                view, 2131363098) != null) {
                                            i = 2131363099;
                                            final MaterialTextView subtitleText = (MaterialTextView) ViewBindings.findChildViewById(
                                                    view, 2131363099);
                                            if (subtitleText != null) {
                                                i = 2131363168;
                                                if ((MaterialTextView) ViewBindings.findChildViewById(
                                                        view, 2131363168) != null) {
                                                    i = 2131363170;
                                                    final MaterialTextView priceText = (MaterialTextView) ViewBindings.findChildViewById(
                                                            view, 2131363170);
                                                    if (priceText != null) {
                                                        i = 2131363179;
                                                        if ((MaterialTextView) ViewBindings.findChildViewById(
                                                                view, 2131363179) != null) {
                                                            i = 2131363180;
                                                            final MaterialTextView dateText = (MaterialTextView) ViewBindings.findChildViewById(
                                                                    view, 2131363180);
                                                            if (dateText != null) {
                                                                i = 2131363197;
                                                                if ((MaterialTextView) ViewBindings.findChildViewById(
                                                                        view, 2131363197) != null) {
                                                                    i = 2131363199;
                                                                    final MaterialTextView timeText = (MaterialTextView) ViewBindings.findChildViewById(
                                                                            view, 2131363199);
                                                                    if (timeText != null) {
                                                                        i = 2131363209;
                                                                        if ((MaterialTextView) ViewBindings.findChildViewById(
                                                                                view, 2131363209) != null) {
                                                                            i = 2131363211;
                                                                            final MaterialTextView statusText = (MaterialTextView) ViewBindings.findChildViewById(
                                                                                    view, 2131363211);
                                                                            if (statusText != null) {
                                                                                // containerLayout is passed in both the first and
                                                                                // seventh positions, so rootView and containerLayout
                                                                                // end up as the same object.
                                                                                return new ControlsBinding(
                                                                                        containerLayout,
                                                                                        actionButton,
                                                                                        dividerView,
                                                                                        primaryGroup,
                                                                                        secondaryGroup,
                                                                                        tertiaryGroup,
                                                                                        containerLayout,
                                                                                        footerLayout,
                                                                                        titleText,
                                                                                        subtitleText,
                                                                                        priceText,
                                                                                        dateText,
                                                                                        timeText,
                                                                                        statusText);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the int id held in i
        // into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(
                view.getResources().getResourceName(i)));
    }
}
