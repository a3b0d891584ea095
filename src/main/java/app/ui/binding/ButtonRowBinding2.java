/*
 * Binds a TvShowItemViewModel to an action button and three text views. setViewModel and the six
 * onChange handlers set bits in mDirtyFlags. executeBindings takes and clears those bits under the
 * lock and re-reads only the observables whose own bit is set. It re-registers them under local
 * ids 0 to 5 and then writes just the affected views. Bit 0x40 marks a new view model and 0x80
 * marks invalidateAll; every per-field mask includes both, so either one refreshes all bound
 * views.
 */
package app.ui.binding;

import de.galronia.app.R;
import android.content.res.ColorStateList;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.button.MaterialButton;

import tvshow.viewmodel.TvShowItemViewModel;

public final class ButtonRowBinding2 extends StatsBinding  {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    
    static {
        sViewsWithIds.put(R.id.thirdCaption, 5);
    }

    /**
     * Bits: 0x1 dateText, 0x2 isLive, 0x4 statusText, 0x8 hostName, 0x10 hasProducts, 0x20 title,
     * 0x40 view model replaced, 0x80 full invalidation. Accessed only under this object's lock.
     */
    public long mDirtyFlags;

    public ButtonRowBinding2(DataBindingComponent bindingComponent, View root, MaterialButton actionButton, TextView firstText, TextView secondText, TextView thirdText, TextView fourthText) {
        super(bindingComponent, root, actionButton, firstText, secondText, thirdText, fourthText);
    }

    @Override
    public void setViewModel(@Nullable TvShowItemViewModel ViewModel) {
        // The field is assigned before the bit is set and the rebind is requested, so
        // executeBindings reads the new model. A null model makes every bound value fall back to
        // null text, false booleans and the not-live colours.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        // BR id of the bound variable
        notifyPropertyChanged(76);
        super.requestRebind();    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches on the local id that executeBindings passed to updateRegistration, so these
        // case numbers must stay equal to those ids (0 dateText through 5 title). An unknown id
        // reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDateText((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelIsLive((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelStatusText((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeViewModelHostName((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeViewModelHasProducts((ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler marks its field dirty only for a whole-object change (BR._all) and returns true
     * so a rebind follows; any other property id is ignored and returns false.
     */
    private boolean onChangeViewModelDateText(ObservableField<String> ViewModelDateText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsLive(ObservableBoolean ViewModelIsLive, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStatusText(ObservableField<String> ViewModelStatusText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHostName(ObservableField<String> ViewModelHostName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHasProducts(ObservableBoolean ViewModelHasProducts, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(ObservableField<String> ViewModelTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives during the update
            // sets fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults used when the view model or an observable is null: null text, false booleans
        // and zero colours.
        int actionButtonTextColor = 0;
        int actionButtonStrokeColor = 0;
        int actionButtonBackgroundColor = 0;
        java.lang.String viewModelDateTextGet = null;
        boolean viewModelHasProductsGet = false;
        tvshow.viewmodel.TvShowItemViewModel viewModel = this.viewModel;
        java.lang.String viewModelStatusTextGet = null;
        java.lang.String viewModelHostNameGet = null;
        androidx.databinding.ObservableBoolean viewModelIsLive = null;
        boolean viewModelIsLiveGet = false;
        java.lang.String viewModelTitleGet = null;

        // 0xff covers every defined bit; the reads below happen only if at least one is set.
        if ((dirtyFlags & 0xffL) != 0) {
            if ((dirtyFlags & 0xc1L) != 0) {
                ObservableField<String> viewModelDateText = null;
                // read viewModel.dateText
                if (viewModel != null) {
                    viewModelDateText = viewModel.dateText;
                }
                // Re-registering under id 0 moves the listener to the current observable, or drops
                // it when that is null. Later changes to dateText then arrive at onFieldChange
                // case 0, and the same pattern repeats for ids 1 to 5.
                updateRegistration(0, viewModelDateText);
                if (viewModelDateText != null) {
                    viewModelDateTextGet = viewModelDateText.get();
                }
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                // read viewModel.isLive
                if (viewModel != null) {
                    viewModelIsLive = viewModel.isLive;
                }
                updateRegistration(1, viewModelIsLive);
                if (viewModelIsLive != null) {
                    viewModelIsLiveGet = viewModelIsLive.get();
                }
                if((dirtyFlags & 0xc2L) != 0) {
                    if(viewModelIsLiveGet) {
                        dirtyFlags |= 0x2a00L;
                    }
                    else {
                        dirtyFlags |= 0x1500L;
                    }
                }
                // live and idle colour resources of the action button
                actionButtonTextColor = getColorFromResource(this.ActionButton, viewModelIsLiveGet ? 2131100481 : 2131100480);
                // All three colours follow isLive; a null model or a null isLive takes the false
                // branch.
                actionButtonStrokeColor = viewModelIsLiveGet ? getColorFromResource(this.ActionButton, 2131099685) : getColorFromResource(this.ActionButton, 2131099781);
                // When not live, the background comes from android.R.color.transparent.
                actionButtonBackgroundColor = getColorFromResource(this.ActionButton, viewModelIsLiveGet ? 2131099685 : android.R.color.transparent);
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                ObservableField<String> viewModelStatusText = null;
                // read viewModel.statusText
                if (viewModel != null) {
                    viewModelStatusText = viewModel.statusText;
                }
                updateRegistration(2, viewModelStatusText);
                if (viewModelStatusText != null) {
                    viewModelStatusTextGet = viewModelStatusText.get();
                }
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                ObservableField<String> viewModelHostName = null;
                // read viewModel.hostName
                if (viewModel != null) {
                    viewModelHostName = viewModel.hostName;
                }
                updateRegistration(3, viewModelHostName);
                if (viewModelHostName != null) {
                    viewModelHostNameGet = viewModelHostName.get();
                }
            }
            // Mask 0xd0 is 0x10 for hasProducts plus the model and full-invalidation bits.
            if ((dirtyFlags & 0xd0L) != 0) {
                ObservableBoolean viewModelHasProducts = null;
                // read viewModel.hasProducts
                if (viewModel != null) {
                    viewModelHasProducts = viewModel.hasProducts;
                }
                updateRegistration(4, viewModelHasProducts);
                if (viewModelHasProducts != null) {
                    viewModelHasProductsGet = viewModelHasProducts.get();
                }
            }
            if ((dirtyFlags & 0xe0L) != 0) {
                ObservableField<String> viewModelTitle = null;
                // read viewModel.title
                if (viewModel != null) {
                    viewModelTitle = viewModel.title;
                }
                updateRegistration(5, viewModelTitle);
                if (viewModelTitle != null) {
                    viewModelTitleGet = viewModelTitle.get();
                }
            }
        }

        // Colours are written under the same mask that computed them. Otherwise their zero
        // defaults would overwrite the button's colours on every unrelated update.
        if ((dirtyFlags & 0xc2L) != 0) {
            // setBackgroundTintList is available only from API 21, so older builds change just the
            // text and stroke colours.
            if(getBuildSdkInt() >= 21) {

                this.ActionButton.setBackgroundTintList(ColorStateList.valueOf(actionButtonBackgroundColor));
            }
            this.ActionButton.setTextColor(actionButtonTextColor);
            this.ActionButton.setStrokeColor(ColorStateList.valueOf(actionButtonStrokeColor));
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            // A null model or a null hasProducts leaves the button disabled, because the default
            // is false.
            this.ActionButton.setEnabled(viewModelHasProductsGet);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            // The status text goes on the action button itself, while hostName, dateText and title
            // fill secondText, thirdText and fourthText.
            TextViewBindingAdapter.setText(this.ActionButton, viewModelStatusTextGet);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            TextViewBindingAdapter.setText(this.secondText, viewModelHostNameGet);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            TextViewBindingAdapter.setText(this.thirdText, viewModelDateTextGet);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            TextViewBindingAdapter.setText(this.fourthText, viewModelTitleGet);
        }
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with 0x80, which every per-field mask includes, so the next
                // pass re-reads all six observables and rewrites every bound view.
                mDirtyFlags = 0x80L;
        }
        super.requestRebind();
    }


    /** No layout variable is bound through setVariable; typed setters set this binding's values. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
