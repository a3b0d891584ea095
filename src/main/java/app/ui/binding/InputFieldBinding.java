/*
 * Data binding for an input row (edit text, image, title, subtitle) that turns dirty bits into
 * view updates. onFieldChange maps local field 0 to bit 1, and maps field ids 0, 78 and 79 of
 * local field 1, a CheckoutState, to bits 2, 4 and 8. invalidateAll sets bit 16. executeBindings
 * runs only the groups whose mask is hit: 19 (title and subtitle colour), 22 (input text, image,
 * title enabled), 26 (subtitle text and visibility) and 16 (text watcher).
 */
package app.ui.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ObservableField;

import com.google.android.material.textfield.TextInputEditText;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.checkout.CheckoutState;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import de.galronia.app.R;
import de.galronia.app.widget.InputState;

public final class InputFieldBinding extends AbstractInputBinding
{
    /**
     * Maps two layout view ids to indices and is filled once at class load.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.input_layout, 5);
        VIEW_IDS.put(R.id.image_layout, 6);
    }

    /**
     * Passed to the text-watcher adapter on a full rebind, so it should be assigned before that
     * pass runs.
     */
    public TextChangeListener textListener;
    public long dirtyFlags;

    public InputFieldBinding(DataBindingComponent component, View base, TextInputEditText input, ImageView imageView, TextView titleView, TextView subtitleView) {
        super(component, base, input, imageView, titleView, subtitleView);
    }

    @Override
    public final void executeBindings() {
        int imageViewGONE = 0;
        int subtitleViewGONE = 0;
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        boolean isEnabled = false;
        int subtitleLength = 0;

        boolean hasImageRes;
        int textColorRes = 0;

        if ((dirtyFlags & 31L) != 0L) {
            if ((dirtyFlags & 19L) != 0L) {
                // Passing null registers nothing under local field id 0, which drops any
                // observable previously watched there.
                this.updateRegistration(0, null);

                InputState state = InputState.NORMAL;

                if ((dirtyFlags & 32L) != 0L) {
                    dirtyFlags |= 2048L;
                }

                if ((dirtyFlags & 19L) != 0L) {
                    dirtyFlags |= 8192L;
                }

                // Adding bit 32 makes the colour lookup below run whenever the 19 group is dirty,
                // because that lookup is keyed on bit 32.
                if ((dirtyFlags & 19L) != 0L) {
                    dirtyFlags |= 32L;
                }
            }

            if ((dirtyFlags & 22L) != 0L) {
                // TextUtils.isEmpty(null) is true, so this branch yields GONE for the image and
                // false for the title's enabled state.
                hasImageRes = TextUtils.isEmpty(null);

                if ((dirtyFlags & 22L) != 0L) {
                    dirtyFlags |= hasImageRes ? 66560L : 33280L;
                }

                imageViewGONE = hasImageRes ? View.GONE : View.VISIBLE;
                isEnabled = !hasImageRes;
            }

            if ((dirtyFlags & 26L) != 0L) {
                // With a null argument this is true, which gives GONE for the subtitle view.
                boolean hasSubtitle = TextUtils.isEmpty(null);

                if ((dirtyFlags & 26L) != 0L) {
                    dirtyFlags |= hasSubtitle ? 256L : 128L;
                }

                subtitleViewGONE = hasSubtitle ? View.GONE : View.VISIBLE;
            }
        }

        if ((dirtyFlags & 32L) != 0L) {
            // The colour comes from getColor on the subtitle view with a fixed constant. It stays
            // 0 when bit 32 is clear.
            textColorRes = getColor(this.subtitleView, 2131099779);
        }

        if ((dirtyFlags & 19L) != 0L) {
            // subtitleLength carries the looked-up colour, which is applied below as the subtitle
            // text colour.
            subtitleLength = textColorRes;
        }

        if ((dirtyFlags & 22L) != 0L) {
            TextViewBindingAdapter.setText(this.input, null);
            this.imageView.setVisibility(imageViewGONE);
            this.titleView.setEnabled(isEnabled);
        }

        if ((dirtyFlags & 16L) != 0L) {
            // Only bit 16 triggers this, so the watcher is reinstalled on invalidateAll but not on
            // field changes. The three nulls leave the before, on and after callbacks unset.
            TextViewBindingAdapter.setTextWatcher(this.input, null, null, null, this.textListener);
        }

        if ((dirtyFlags & 19L) != 0L) {
            this.titleView.setVisibility(View.VISIBLE);
            this.subtitleView.setTextColor(subtitleLength);
        }

        if ((dirtyFlags & 26L) != 0L) {
            TextViewBindingAdapter.setText(this.subtitleView, null);
            this.subtitleView.setVisibility(subtitleViewGONE);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Assignment rather than OR is enough, because bit 16 is part of the 19, 22, 26 and 16
            // masks and so a full invalidate refreshes every group.
            this.dirtyFlags = 16L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // Example: CheckoutState on local field 1 reporting field id 78 sets bit 4, so the next
        // pass refreshes the 22 group. Unrecognised field ids return false, so no rebind is
        // requested.
        if (localFieldId != 0) {
            if (localFieldId == 1) {
                CheckoutState viewModel = (CheckoutState) observable;
                if (fieldId == 0) {
                    synchronized(this) {
                        this.dirtyFlags |= 2L;
                    }
                    return true;
                } else if (fieldId == 78) {
                    synchronized(this) {
                        this.dirtyFlags |= 4L;
                    }
                    return true;
                } else if (fieldId == 79) {
                    synchronized(this) {
                        this.dirtyFlags |= 8L;
                    }
                    return true;
                }
                return false;
            }
            return false;
        } else {
            // Local field 0 reacts only to field id 0; it sets bit 1, which falls only in the 19
            // group.
            ObservableField checkoutState = (ObservableField) observable;
            if (fieldId == 0) {
                synchronized(this) {
                    this.dirtyFlags |= 1L;
                }
                return true;
            }
            return false;
        }
    }

    /**
     * Inverse-binding callback that hands the bound edit text to TextBindingAdapter.notifyChange
     * each time onChange fires.
     */
    public static final class TextChangeListener implements InverseBindingListener {
        public final InputFieldBinding binding;

        public TextChangeListener(InputFieldBinding binding) {
            this.binding = binding;
        }

        @Override
        public final void onChange() {
            AbstractInputBinding binding = this.binding;

            TextBindingAdapter.notifyChange(binding.input);
        }
    }

    /** No layout variable is bound through setVariable; typed setters set this binding's values. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
