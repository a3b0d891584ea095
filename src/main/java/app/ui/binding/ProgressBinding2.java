/*
 * Concrete ProgressListBinding that derives the visibility of a spinner, a list, an empty-state
 * text and an action button from a TvShowListState. setViewModel marks bit 4, invalidateAll sets
 * bit 8, and onFieldChange sets bit 1 for the empty-message field and bit 2 for the loading flag.
 * executeBindings reads both observables, registers them under local ids 0 and 1, and works out
 * every visibility from the loading flag and whether the message is empty.
 */
package app.ui.binding;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;
import tvshow.viewmodel.TvShowListState;

public final class ProgressBinding2 extends ProgressListBinding {
    public long dirtyFlags;

    public ProgressBinding2(DataBindingComponent parentBinding, View root, MaterialButton actionButton,
                           CircularProgressIndicator progressIndicator, RecyclerView itemList, TextView emptyText) {
        super(parentBinding, root, actionButton, progressIndicator, itemList, emptyText);
    }

    @Override
    public final void setViewModel(TvShowListState viewModel) {
        // notifyPropertyChanged tells observers of this binding about the new model, then a rebind
        // is scheduled so the views catch up.
        this.viewModel = viewModel;
        synchronized(this) {
            this.dirtyFlags |= 4L;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        int progressVisibility = 0;
        boolean isLoading = false;
        boolean hasEmptyMessage = false;
        boolean hasMessage = false;
        int actionButtonVisibility = 0;
        ObservableField emptyMessage = null;
        String emptyMessageText = null;
        int textVisibility = 0;

        TvShowListState viewModel = this.viewModel;

        // Mask 15 covers bits 1, 2, 4 and 8, so the loading flag is read after any change. Mask 13
        // leaves out bit 2, so the message is read only when it can have changed.
        if ((dirtyFlags & 15L) != 0L) {
            if ((dirtyFlags & 13L) != 0L) {
                emptyMessage = viewModel != null ? viewModel.getEmptyMessage() : null;
                // Registering under local id 0 routes later changes of this field to onFieldChange
                // with localFieldId 0; a null model registers nothing.
                this.updateRegistration(0, emptyMessage);

                emptyMessageText = emptyMessage != null ? (String) emptyMessage.get() : null;
            }

            ObservableBoolean isLoading_ = viewModel != null ? viewModel.isLoading() : null;
            this.updateRegistration(1, isLoading_);

            isLoading = isLoading_ != null ? isLoading_.get() : false;

            if ((dirtyFlags & 14L) != 0L) {
                dirtyFlags |= isLoading ? 32L : 16L;
            }

            if ((dirtyFlags & 15L) != 0L) {
                // These are marker bits: 8704 (8192|512) when loading and 4352 (4096|256) when
                // not. Only the second case runs the message check below.
                dirtyFlags |= isLoading ? 8704L : 4352L;
            }

            progressVisibility = isLoading ? View.VISIBLE : View.GONE;
        }

        if ((dirtyFlags & 4352L) != 0L) {
            emptyMessage = viewModel != null ? viewModel.getEmptyMessage() : null;
            this.updateRegistration(0, emptyMessage);

            emptyMessageText = emptyMessage != null ? (String) emptyMessage.get() : null;
            hasEmptyMessage = TextUtils.isEmpty(emptyMessageText);
            // Bit 4096 is set only when not loading, so hasMessage is then the inverse of
            // hasEmptyMessage, and false otherwise.
            hasMessage = (dirtyFlags & 4096L) != 0L ? !hasEmptyMessage : false;
        }

        if ((dirtyFlags & 15L) != 0L) {
            // Worked cases: while loading, textVisibility is GONE and actionButtonVisibility is
            // INVISIBLE. When not loading with a null or empty message, they are GONE and VISIBLE.
            // When not loading with the text "x", they are VISIBLE and INVISIBLE.
            boolean listVisibilityTemp = isLoading;
            if (!isLoading) {
                listVisibilityTemp = hasEmptyMessage;
            }

            boolean textVisibilityTemp = isLoading;
            if (!isLoading) {
                textVisibilityTemp = hasMessage;
            }

            if ((dirtyFlags & 15L) != 0L) {
                dirtyFlags |= listVisibilityTemp ? 2048L : 1024L;
            }

            if ((dirtyFlags & 15L) != 0L) {
                dirtyFlags |= textVisibilityTemp ? 128L : 64L;
            }

            textVisibility = listVisibilityTemp ? View.GONE : View.VISIBLE;
            actionButtonVisibility = textVisibilityTemp ? View.INVISIBLE : View.VISIBLE;
        }

        if ((dirtyFlags & 15L) != 0L) {
            // The list is visible exactly when the button and empty text are gone, except while
            // loading, when all three are hidden.
            actionButton.setVisibility(textVisibility);
            itemList.setVisibility(actionButtonVisibility);
            emptyText.setVisibility(textVisibility);
        }

        if ((dirtyFlags & 14L) != 0L) {
            // Mask 14 leaves out bit 1, so a message change alone never touches the spinner.
            progressIndicator.setVisibility(progressVisibility);
        }

        if ((dirtyFlags & 13L) != 0L) {
            TextViewBindingAdapter.setText(emptyText, emptyMessageText);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Bit 8 is in masks 13, 14 and 15, so a single full invalidate refreshes every view.
            this.dirtyFlags = 8L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // Local id 1 is the loading ObservableBoolean (bit 2) and local id 0 is the message
        // ObservableField (bit 1). Only field id 0 counts; any other returns false, so no rebind
        // is requested.
        if (localFieldId != 0) {
            if (localFieldId == 1) {
                ObservableBoolean viewModel = (ObservableBoolean) observable;
                if (fieldId == 0) {
                    synchronized(this) {
                        this.dirtyFlags |= 2L;
                    }
                    return true;
                }
            }
            return false;
        } else {
            ObservableField tvShowListState = (ObservableField) observable;
            if (fieldId == 0) {
                synchronized(this) {
                    this.dirtyFlags |= 1L;
                }
                return true;
            }
            return false;
        }
    }

    /** No layout variable is bound through setVariable; typed setters set this binding's values. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
