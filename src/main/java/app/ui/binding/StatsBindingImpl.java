/*
 * Concrete binding that copies a TvShowItemViewModel's observable fields into a schedule row.
 * setViewModel, invalidateAll and onFieldChange only set dirty bits and request a rebind.
 * executeBindings later takes the bits, reads and re-registers only the observables whose bit, or
 * the model bit or full-invalidation bit, is set, and writes only the affected views. The live
 * flag drives the action button's colours and the first text's visibility, hasProducts drives the
 * button's enabled state, and the status text becomes its label.
 */
package app.ui.binding;

import de.galronia.app.R;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.button.MaterialButton;

import tvshow.viewmodel.TvShowItemViewModel;

public final class StatsBindingImpl
extends StatsBinding {
    /**
     * Bits 1, 2, 4, 8, 16 and 32 mark the observables registered at slots 0 to 5 (date, live,
     * status, host, products, title); 64 marks a new view model and 128 a full invalidation. Every
     * mask used in executeBindings includes 64 and 128.
     */
    public long dirtyFlags;

    @Override
    public final void setViewModel(TvShowItemViewModel tvShowItemViewModel) {
        // Stores the model before setting bit 64 so the next pass reads the new model; the rebind
        // is only requested here, not run.
        this.viewModel = tvShowItemViewModel;
        synchronized (this) {
            this.dirtyFlags |= 64L;
        }
        this.notifyPropertyChanged(76);
        this.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long l2;
        synchronized (this) {
            // Takes and clears the flags under the lock, so a change that arrives during the pass
            // sets fresh bits and schedules another pass instead of being lost.
            l2 = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        TvShowItemViewModel model = this.viewModel;
        String dateText;
        int textColor;
        int strokeColor;
        int liveVisibility;
        String statusText;
        String hostName;
        String detailText;
        int tintColor;
        boolean enabled;
        // 255 covers all eight bits. For example, after a change to isLive alone the flags are 2,
        // so 2&194 is nonzero and only the colours and live-text visibility are recomputed, while
        // 2&193, 2&196 and the other masks give zero.
        if ((255L & l2) != 0L) {
            if ((l2 & 193L) != 0L) {
                ObservableField dateField = model != null ? model.getDateText() : null;
                // Registers slot 0 against the current model's field, so later changes to it reach
                // onFieldChange with id 0 and set bit 1.
                this.updateRegistration(0, dateField);
                dateText = dateField != null ? (String)dateField.get() : null;
            } else {
                dateText = null;
            }
            long liveFlags = l2 & 194L;
            if (liveFlags != 0L) {
                ObservableBoolean liveField = model != null ? model.isLive() : null;
                this.updateRegistration(1, liveField);
                boolean isLive = liveField != null ? liveField.get() : false;
                if (liveFlags != 0L) {
                    l2 |= isLive ? 43520L : 21760L;
                }
                MaterialButton textColorButton;
                int textColorRes;
                // Live rows take the live text colour, the accent stroke and the accent tint, and
                // show the first text (0 is View.VISIBLE). Other rows use the regular text and
                // stroke colours and a transparent tint, and hide it (8 is View.GONE).
                if (isLive) {
                    textColorButton = this.actionButton;
                    textColorRes = R.color.tv_schedule_live_button_text;
                } else {
                    textColorButton = this.actionButton;
                    textColorRes = R.color.tv_schedule_button_text;
                }
                textColor = getColorFromResource(textColorButton, textColorRes);
                int tintColorRes = R.color.tv_schedule_live_accent;
                MaterialButton strokeButton = this.actionButton;
                strokeColor = isLive ? getColorFromResource(strokeButton, R.color.tv_schedule_live_accent) : getColorFromResource(strokeButton, R.color.tv_schedule_button_stroke);
                liveVisibility = isLive ? 0 : 8;
                MaterialButton tintButton;
                if (isLive) {
                    tintButton = this.actionButton;
                } else {
                    tintButton = this.actionButton;
                    tintColorRes = android.R.color.transparent;
                }
                tintColor = getColorFromResource(tintButton, tintColorRes);
            } else {
                // These zeros are never written to views: the writes below run only when bit 2, 64
                // or 128 is set, which is exactly when the branch above computes real values.
                tintColor = 0;
                textColor = 0;
                strokeColor = 0;
                liveVisibility = 0;
            }
            if ((l2 & 196L) != 0L) {
                ObservableField statusField = model != null ? model.getStatusText() : null;
                this.updateRegistration(2, statusField);
                statusText = statusField != null ? (String)statusField.get() : null;
            } else {
                statusText = null;
            }
            if ((l2 & 200L) != 0L) {
                ObservableField hostField = model != null ? model.getHostName() : null;
                this.updateRegistration(3, hostField);
                hostName = hostField != null ? (String)hostField.get() : null;
            } else {
                hostName = null;
            }
            if ((l2 & 208L) != 0L) {
                ObservableBoolean productsField = model != null ? model.getHasProducts() : null;
                this.updateRegistration(4, productsField);
                // The action button is enabled only when the model reports products; a missing
                // model or field disables it.
                enabled = productsField != null ? productsField.get() : false;
            } else {
                enabled = false;
            }
            if ((l2 & 224L) != 0L) {
                ObservableField detailField = model != null ? model.getTitle() : null;
                this.updateRegistration(5, detailField);
                detailText = detailField != null ? (String)detailField.get() : null;
            } else {
                detailText = null;
            }
        } else {
            // Reached only when no bit is set, in which case none of the writes below fire.
            detailText = null;
            enabled = false;
            textColor = 0;
            dateText = null;
            statusText = null;
            strokeColor = 0;
            liveVisibility = 0;
            hostName = null;
            tintColor = 0;
        }
        if ((l2 & 194L) != 0L) {
            // setBackgroundTintList exists from API 21, so older devices keep the default
            // background.
            if (android.os.Build.VERSION.SDK_INT >= 21) {
                this.actionButton.setBackgroundTintList(ColorStateList.valueOf(tintColor));
            }
            this.actionButton.setTextColor(textColor);
            this.actionButton.setStrokeColor(ColorStateList.valueOf(strokeColor));
            this.firstText.setVisibility(liveVisibility);
        }
        if ((208L & l2) != 0L) {
            this.actionButton.setEnabled(enabled);
        }
        if ((l2 & 196L) != 0L) {
            TextViewBindingAdapter.setText(this.actionButton, statusText);
        }
        // secondText shows the host name, thirdText the date and fourthText the title, each
        // refreshed only when its own bit, 64 or 128 is set.
        if ((200L & l2) != 0L) {
            TextViewBindingAdapter.setText(this.secondText, hostName);
        }
        if ((193L & l2) != 0L) {
            TextViewBindingAdapter.setText(this.thirdText, dateText);
        }
        if ((224L & l2) != 0L) {
            TextViewBindingAdapter.setText(this.fourthText, detailText);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0L) {
                return false;
            }
            return true;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 128 is part of every mask in executeBindings, so the next pass recomputes and
            // rewrites every view.
            this.dirtyFlags = 128L;
        }
        this.requestRebind();
    }

    /** Binds the views of an inflated list_item_tv_schedule row (what the data binding mapper does for it). */
    public static StatsBindingImpl bind(View view) {
        // Arguments follow the field order: live_text becomes firstText, subtitle_text secondText,
        // time_text thirdText and title_text fourthText.
        StatsBindingImpl binding = new StatsBindingImpl(null, view, view.findViewById(de.galronia.app.R.id.action_button),
                view.findViewById(de.galronia.app.R.id.live_text), view.findViewById(de.galronia.app.R.id.subtitle_text),
                view.findViewById(de.galronia.app.R.id.time_text), view.findViewById(de.galronia.app.R.id.title_text));
        // Tags the root with this binding, then invalidates so the first pass writes every view.
        // Before setViewModel is called the model is null, which gives blank texts, a disabled
        // button and the not-live look.
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
    }

    public StatsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, MaterialButton materialButton, TextView textView, TextView textView2, TextView textView3, TextView textView4) {
        super(bindingComponent, root, materialButton, textView, textView2, textView3, textView4);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps each registration slot n to dirty bit 1<<n, from slot 5 to 32 down to slot 0 to 1,
        // and returns true to ask for a rebind. Only fieldId 0 is handled; other field ids and
        // unknown slots return false.
        switch (localFieldId) {
            default: {
                break;
            }
            case 5: {
                object = (ObservableField)object;
                if (fieldId != 0) break;
                synchronized (this) {
                    this.dirtyFlags |= 32L;
                    return true;
                }
            }
            case 4: {
                object = (ObservableBoolean)object;
                if (fieldId != 0) break;
                synchronized (this) {
                    this.dirtyFlags |= 16L;
                    return true;
                }
            }
            case 3: {
                object = (ObservableField)object;
                if (fieldId != 0) break;
                synchronized (this) {
                    this.dirtyFlags |= 8L;
                    return true;
                }
            }
            case 2: {
                object = (ObservableField)object;
                if (fieldId != 0) break;
                synchronized (this) {
                    this.dirtyFlags |= 4L;
                    return true;
                }
            }
            case 1: {
                object = (ObservableBoolean)object;
                if (fieldId != 0) break;
                synchronized (this) {
                    this.dirtyFlags |= 2L;
                    return true;
                }
            }
            case 0: {
                object = (ObservableField)object;
                if (fieldId != 0) break;
                synchronized (this) {
                    this.dirtyFlags |= 1L;
                    return true;
                }
            }
        }
        return false;
    }

    /** No layout variable is bound through setVariable; typed setters set this binding's values. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
