/*
 * Binds one breadcrumb row to a BreadcrumbViewModel through dirty bits. setViewModel and the view
 * model's property changes, routed through onFieldChange and onChangeViewModel, OR bits into
 * dirtyFlags and request a rebind. executeBindings then takes and clears those bits under the
 * lock, reads only the view-model values whose masks match, and writes them to the two crumb
 * texts, the two separators and the row layout. Bit 0x200 from invalidateAll and bit 0x1 from a
 * new view model match every mask, so either one refreshes every view.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.ui.widgets.TextViewUtilsKt;
import androidx.databinding.adapters.TextViewBindingAdapter;
import de.galronia.app.viewmodel.binding.BreadcrumbViewModel;

public final class BreadcrumbItemBinding extends BreadcrumbBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final View leadingSeparator;

    @NonNull
    public final View separator;

    public BreadcrumbClickListener clickListener;

    /**
     * Bit set of pending updates, where each bit selects the view writes in executeBindings whose
     * masks contain it. It starts with every bit set, and the constructor's invalidateAll then
     * replaces it with 0x200.
     */
    public long dirtyFlags = -1L;

    public BreadcrumbItemBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the layout's bound views into a five-slot array, which the private
        // constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
    }

    private BreadcrumbItemBinding(DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Index 3 is the first crumb and index 4 the second; indices 0 to 2 are the row layout and
        // its two separators.
        super(bindingComponent, root, (MaterialTextView) bindings[3], (MaterialTextView) bindings[4]);

        // The binding tags on the mapped views are cleared here; setRootTag then registers this
        // binding on the root, and invalidateAll schedules the first full pass.
        firstCrumb.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        leadingSeparator = (View) bindings[1];
        leadingSeparator.setTag(null);
        separator = (View) bindings[2];
        separator.setTag(null);
        secondCrumb.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;

        // The flags are snapshotted and cleared under the lock, so a change signalled while this
        // pass runs sets new bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        int leadingSeparatorVisibility = 0;
        String firstCrumbTextStyle = null;
        String firstCrumbString = null;
        String descriptionText = null;
        int separatorVisibility = 0;
        // Every value below keeps its default when the view model is null: no selection, a null
        // click listener, colors 0, a null icon and null texts, and position and count 0.
        final BreadcrumbViewModel referenceAdapter = viewModel;
        int secondCrumbSecondaryTextColorValue = 0;
        Drawable firstCrumbIconValue = null;
        int firstCrumbPrimaryTextColorValue = 0;
        boolean firstCrumbClickableValue = false;
        String secondCrumbTextStyle = null;
        BreadcrumbClickListener clickListenerValue = null;

        // 0x3ff covers bits 0x1 through 0x200, which are all the bits that setViewModel,
        // onChangeViewModel and invalidateAll set.
        if ((dirtyFlags & 0x3ffL) != 0) {
            // Mask 0x203 is 0x200, 0x1 and the 0x2 bit, so the selection-dependent values are
            // recomputed on a full pass, for a new view model, or when bit 0x2 changes.
            if ((dirtyFlags & 0x203L) != 0) {
                BreadcrumbViewModel.SelectionState selection = null;
                if (referenceAdapter != null) {
                    selection = (BreadcrumbViewModel.SelectionState) referenceAdapter.selectionStateDelegate
                            .getValue(referenceAdapter, BreadcrumbViewModel.delegatedProperties[4]);
                    clickListenerValue = clickListener;
                    if (clickListenerValue == null) {
                        clickListenerValue = new BreadcrumbClickListener();
                        clickListener = clickListenerValue;
                    }
                    clickListenerValue.value = referenceAdapter;
                }

                // Example: SELECTED gives selected true and open false, so the second crumb is
                // bold, the first crumb is bold and the row is clickable. OPEN makes the first
                // crumb normal and the row neither clickable nor focusable. A null selection
                // behaves like neither state.
                boolean selected = selection == BreadcrumbViewModel.SelectionState.SELECTED;
                boolean open = selection == BreadcrumbViewModel.SelectionState.OPEN;
                firstCrumbClickableValue = selection != BreadcrumbViewModel.SelectionState.OPEN;
                if ((dirtyFlags & 0x203L) != 0) {
                    if (selected) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }
                if ((dirtyFlags & 0x203L) != 0) {
                    if (open) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }

                secondCrumbTextStyle = selected ? "bold" : "normal";
                firstCrumbTextStyle = open ? "normal" : "bold";
            }
            // Most masks below pair 0x201 with a single bit from onChangeViewModel, so that one
            // property change rereads only its own value; for example, 0x100 rereads only the
            // secondary text color.
            if ((dirtyFlags & 0x301L) != 0) {
                if (referenceAdapter != null) {
                    secondCrumbSecondaryTextColorValue = ((Number) referenceAdapter.secondaryTextColorDelegate
                            .getValue(referenceAdapter, BreadcrumbViewModel.delegatedProperties[1])).intValue();
                }
            }
            if ((dirtyFlags & 0x221L) != 0) {
                if (referenceAdapter != null) {
                    firstCrumbIconValue = (Drawable) referenceAdapter.iconDelegate
                            .getValue(referenceAdapter, BreadcrumbViewModel.delegatedProperties[0]);
                }
            }
            if ((dirtyFlags & 0x281L) != 0) {
                if (referenceAdapter != null) {
                    firstCrumbPrimaryTextColorValue = ((Number) referenceAdapter.primaryTextColorDelegate
                            .getValue(referenceAdapter, BreadcrumbViewModel.delegatedProperties[2])).intValue();
                }
            }
            if ((dirtyFlags & 0x241L) != 0) {
                if (referenceAdapter != null) {
                    firstCrumbString = (String) referenceAdapter.firstTextDelegate
                            .getValue(referenceAdapter, BreadcrumbViewModel.delegatedProperties[3]);
                }
            }
            if ((dirtyFlags & 0x205L) != 0) {
                if (referenceAdapter != null) {
                    descriptionText = referenceAdapter.description;
                }
            }
            // Mask 0x219 holds bits 0x8 and 0x10 and drives the leading separator, which needs
            // both position and count. The separator needs only position and uses 0x209, which
            // holds bit 0x8 alone.
            if ((dirtyFlags & 0x219L) != 0) {
                int position = 0;
                int count = 0;
                if (referenceAdapter != null) {
                    position = referenceAdapter.position;
                    count = referenceAdapter.count;
                }

                if ((dirtyFlags & 0x209L) != 0) {
                    // The separator is hidden in front of the first crumb
                    boolean firstItem = position == 0;
                    if (firstItem) {
                        dirtyFlags |= 0x20000L;
                    } else {
                        dirtyFlags |= 0x10000L;
                    }
                    separatorVisibility = firstItem ? View.GONE : View.VISIBLE;
                }

                // The leading separator is hidden behind the last crumb
                boolean lastItem = position == count - 1;
                if ((dirtyFlags & 0x219L) != 0) {
                    if (lastItem) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }
                leadingSeparatorVisibility = lastItem ? View.GONE : View.VISIBLE;
            }
        }
        // All writes come after all reads, and each write uses the same mask as its read, so a
        // view is touched only when the value it shows may have changed.
        if ((dirtyFlags & 0x221L) != 0) {
            this.firstCrumb.setBackground(firstCrumbIconValue);
        }
        if ((dirtyFlags & 0x241L) != 0) {
            TextViewBindingAdapter.setText(this.firstCrumb, firstCrumbString);
        }
        if ((dirtyFlags & 0x281L) != 0) {
            this.firstCrumb.setTextColor(firstCrumbPrimaryTextColorValue);
        }
        if ((dirtyFlags & 0x203L) != 0) {
            TextViewUtilsKt.setTextStyle(this.firstCrumb, firstCrumbTextStyle);
            this.rootLayout.setFocusable(firstCrumbClickableValue);
            this.rootLayout.setOnClickListener(clickListenerValue);
            this.rootLayout.setClickable(firstCrumbClickableValue);
            TextViewUtilsKt.setTextStyle(this.secondCrumb, secondCrumbTextStyle);
        }
        if ((dirtyFlags & 0x205L) != 0) {
            if (android.os.Build.VERSION.SDK_INT >= 4) {
                this.rootLayout.setContentDescription(descriptionText);
            }
            TextViewBindingAdapter.setText(this.secondCrumb, descriptionText);
        }
        if ((dirtyFlags & 0x219L) != 0) {
            this.leadingSeparator.setVisibility(leadingSeparatorVisibility);
        }
        if ((dirtyFlags & 0x209L) != 0) {
            this.separator.setVisibility(separatorVisibility);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            this.secondCrumb.setTextColor(secondCrumbSecondaryTextColorValue);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void setViewModel(BreadcrumbViewModel ViewModel) {
        // Registering the view model as local field 0 routes its property changes to case 0 of
        // onFieldChange.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 is in every mask of executeBindings, so a new view model refreshes all views
            // on the next pass.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(76);
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((BreadcrumbViewModel) object, fieldId);
        }
        return false;
    }

    // Maps the view model's property ids to the dirty flags of the bindings that read them
    private boolean onChangeViewModel(BreadcrumbViewModel ViewModel, int fieldId) {
        // Field id 0 sets 0x1, the same full refresh as a new view model. Each other id sets one
        // bit; for example, 65 sets 0x100, which among the value masks only 0x301, the secondary
        // text color, contains. An unknown id returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 59) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 66) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 30) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 45) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 5) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 32) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 31) {
            synchronized(this) {
                    dirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 65) {
            synchronized(this) {
                    dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // This assignment replaces the flags rather than ORing into them, so earlier bits
                // are dropped; 0x200 matches every mask and so still refreshes every view.
                dirtyFlags = 0x200L;
        }
        requestRebind();
    }

    /**
     * Kept in the clickListener field and reused across passes. executeBindings sets value before
     * installing the listener, so onClick reaches the view model from the latest pass that had
     * one.
     */
    public static final class BreadcrumbClickListener implements View.OnClickListener {
        public BreadcrumbViewModel value;

        @Override
        public final void onClick(View view) {
            this.value.onClick(view);
        }
    }

    /** No layout variable is bound through setVariable; typed setters set this binding's values. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
