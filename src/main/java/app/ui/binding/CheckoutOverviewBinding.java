/*
 * Data binding for the checkout overview layout. It maps the view model's observable loading,
 * continue, address, recipient and empty-state values onto button enablement, visibilities and two
 * text views. The constructor resolves 19 views through mapBindings and hands the ones the base
 * class declares to CheckoutBinding. Observables registered in executeBindings report changes
 * through onFieldChange, which sets one dirty bit per local field, while setViewModel and
 * invalidateAll set higher bits. executeBindings takes and clears the bits under the lock and
 * updates each view only when one of its input bits is set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import de.galronia.app.viewmodel.lifecycle.CheckoutAddressViewModel;

public final class CheckoutOverviewBinding extends CheckoutBinding {
	/**
	 * Bits 0 to 6 mark a change in local field 0 to 6 (for example 0x4 for formattedAddress), 0x80
	 * marks a new view model and 0x100 a full invalidation. Bits from 0x200 upward are set only on
	 * executeBindings' local copy, where they pick later branches.
	 */
	public long dirtyFlags;

	// Views
	@NonNull public final ScrollView scrollView;
	@NonNull public final ConstraintLayout rootContainer;
	@NonNull public final TextView statusText;

	public static final ViewDataBinding.IncludedLayouts INCLUDES;
	public static final SparseIntArray VIEW_IDS;

	static {
		INCLUDES = new ViewDataBinding.IncludedLayouts(19);
		// Slot 1 includes the list_item_empty layout, which becomes binding index 11, the button
		// bar.
		INCLUDES.a[1] = new String[]{ "list_item_empty" };
		INCLUDES.b[1] = new int[]{ 11 };
		INCLUDES.c[1] = new int[]{ 2131558543 };
		// Maps view resource ids to binding indices 12 to 18 so that mapBindings can place those
		// views in the array.
		VIEW_IDS = new SparseIntArray();
		VIEW_IDS.put(2131363305, 12);
		VIEW_IDS.put(2131362552, 13);
		VIEW_IDS.put(2131363010, 14);
		VIEW_IDS.put(2131363304, 15);
		VIEW_IDS.put(2131362170, 16);
		VIEW_IDS.put(2131362378, 17);
		VIEW_IDS.put(2131362750, 18);
	}

	public CheckoutOverviewBinding(DataBindingComponent bindingComponent, @NonNull View root) {
		// mapBindings walks the root once and returns an array indexed by binding slot, which the
		// private constructor reads.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, INCLUDES, VIEW_IDS));
	}

	private CheckoutOverviewBinding(DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
		// Indices follow the slots set up above: 16, 13, 14 and 18 come from VIEW_IDS, and 11
		// comes from the include.
		super(bindingComponent, root, (MaterialButton) bindings[9], (ImageButton) bindings[7], (MaterialButton) bindings[10], (LinearLayout) bindings[16], (ButtonTextBindingBase) bindings[11], (LinearLayout) bindings[13], (CircularProgressIndicator) bindings[4], (CircularProgressIndicator) bindings[8], (CircularProgressIndicator) bindings[18], (MaterialTextView) bindings[14], (TextView) bindings[5]);
		// This is overwritten at once by the invalidateAll at the end of the constructor, which
		// leaves only the 0x100 bit set.
		this.dirtyFlags = -1;
		// Clearing each tag removes the marker that mapBindings used to find this view.
		this.confirmButton.setTag(null);
		this.backButton.setTag(null);
		this.payButton.setTag(null);
		if (this.buttonBar != null) {
			this.buttonBar.E = this;
		}
		((ConstraintLayout) bindings[0]).setTag(null);
		((FrameLayout) bindings[1]).setTag(null);
		this.scrollView = (ScrollView) bindings[2];
		this.scrollView.setTag(null);
		this.rootContainer = (ConstraintLayout) bindings[3];
		this.rootContainer.setTag(null);
		this.statusText = (TextView) bindings[6];
		this.statusText.setTag(null);
		this.spinner.setTag(null);
		this.spinnerSecondary.setTag(null);
		this.priceText.setTag(null);
		// setRootTag lets DataBindingUtil.getBinding find this binding from the root view.
		setRootTag(root);
		// Also invalidates the button bar and schedules the first executeBindings.
		invalidateAll();
	}

	@Override
	public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
		super.setLifecycleOwner(lifecycleOwner);
		// The included binding keeps its own lifecycle owner, so the owner is passed on to it
		// here.
		this.buttonBar.setLifecycleOwner(lifecycleOwner);
	}

	@Override
	public final void setViewModel(CheckoutAddressViewModel vm) {
		this.viewModel = vm;
		synchronized (this) {
			// 0x80 is in every input mask except the 0x100 one, so a new view model makes the next
			// pass re-read all observables.
			dirtyFlags |= 0x80;
		}
		notifyPropertyChanged(76);
		requestRebind();
	}

	@Override
	public final void executeBindings() {
		// Because the bits are copied and zeroed under the lock, a change that arrives during the
		// rebind sets fresh bits for the next pass.
		long dirtyFlags;
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		CheckoutAddressViewModel viewModel = this.viewModel;
		ObservableBoolean isLoadingObject = null;
		boolean confirmEnabled = false;
		boolean isLoadingValue;
		int loadingVisibility;
		ObservableBoolean canContinueObject;
		String formattedAddressValue;
		boolean hasDefaultAddressValue;
		String recipientNameValue;
		boolean isEmptyValue;
		int scrollVisibility;
		boolean cannotContinue;
		boolean canContinueValue;
		// 0x1EF covers every field bit except the button bar's 0x10, plus 0x80 and 0x100. When
		// none of them is set, every value keeps its default and only the final buttonBar call
		// runs.
		if ((dirtyFlags & 0x1EFL) != 0L) {
			if ((dirtyFlags & 0x183L) != 0L) {
				if (viewModel != null) {
					// read viewModel.isLoading
					isLoadingObject = viewModel.isLoading;
				}
				// Registering slot 0 subscribes to this observable, or drops the old subscription
				// when it is null, so its later changes reach onFieldChange as id 0.
				updateRegistration(0, isLoadingObject);
				if (isLoadingObject != null) {
					// read viewModel.isLoading.get()
					isLoadingValue = isLoadingObject.e;
				} else {
					isLoadingValue = false;
				}
				// The branch bits 0x800/0x1000 and 0x80000/0x100000 exist only on the local copy;
				// 0x800 later triggers a canContinue read.
				if ((dirtyFlags & 0x183L) != 0L) {
					if (isLoadingValue) {
						dirtyFlags |= 0x1000L;
					} else {
						dirtyFlags |= 0x800L;
					}
				}
				if ((dirtyFlags & 0x181L) != 0L) {
					if (isLoadingValue) {
						dirtyFlags |= 0x100000L;
					} else {
						dirtyFlags |= 0x80000L;
					}
				}
				// Example: with the loading bit dirty and isLoading false this is 8 (GONE), so
				// both spinners hide; while loading it is 0 (VISIBLE).
				loadingVisibility = ((dirtyFlags & 0x181L) != 0L && !isLoadingValue) ? 8 : 0;
			} else {
				loadingVisibility = 0;
				isLoadingValue = false;
			}
			// 0x182 covers canContinue, the view model and invalidation; a change to isLoading
			// alone does not enter this block.
			if ((dirtyFlags & 0x182L) != 0L) {
				if (viewModel != null) {
					// read viewModel.canContinue
					canContinueObject = viewModel.canContinue;
				} else {
					canContinueObject = null;
				}
				updateRegistration(1, canContinueObject);
				if (canContinueObject != null) {
					// read viewModel.canContinue.get()
					canContinueValue = canContinueObject.e;
				} else {
					canContinueValue = false;
				}
				// The back button ends up enabled exactly when canContinue is false.
				cannotContinue = !canContinueValue;
			} else {
				canContinueValue = false;
				cannotContinue = false;
				canContinueObject = null;
			}
			if ((dirtyFlags & 0x184L) != 0L) {
				ObservableField<String> formattedAddressObject;
				if (viewModel != null) {
					// read viewModel.formattedAddress
					formattedAddressObject = viewModel.formattedAddress;
				} else {
					formattedAddressObject = null;
				}
				updateRegistration(2, formattedAddressObject);
				if (formattedAddressObject != null) {
					// read viewModel.formattedAddress.get()
					formattedAddressValue = formattedAddressObject.e;
				} else {
					formattedAddressValue = null;
				}
			} else {
				formattedAddressValue = null;
			}
			if ((dirtyFlags & 0x18AL) != 0L) {
				ObservableBoolean hasDefaultAddressObject;
				if (viewModel != null) {
					// read viewModel.hasDefaultAddress
					hasDefaultAddressObject = viewModel.hasDefaultAddress;
				} else {
					hasDefaultAddressObject = null;
				}
				updateRegistration(3, hasDefaultAddressObject);
				if (hasDefaultAddressObject != null) {
					// read viewModel.hasDefaultAddress.get()
					hasDefaultAddressValue = hasDefaultAddressObject.e;
				} else {
					hasDefaultAddressValue = false;
				}
				// 0x40000, set when a default address exists, makes the second phase re-read
				// canContinue, because a change to hasDefaultAddress alone skips the 0x182 block.
				if ((dirtyFlags & 0x18AL) != 0L) {
					if (hasDefaultAddressValue) {
						dirtyFlags |= 0x40000L;
					} else {
						dirtyFlags |= 0x20000L;
					}
				}
			} else {
				hasDefaultAddressValue = false;
			}
			if ((dirtyFlags & 0x1A0L) != 0L) {
				ObservableField<String> recipientNameObject;
				if (viewModel != null) {
					// read viewModel.recipientName
					recipientNameObject = viewModel.recipientName;
				} else {
					recipientNameObject = null;
				}
				updateRegistration(5, recipientNameObject);
				if (recipientNameObject != null) {
					// read viewModel.recipientName.get()
					recipientNameValue = recipientNameObject.e;
				} else {
					recipientNameValue = null;
				}
			} else {
				recipientNameValue = null;
			}
			if ((dirtyFlags & 0x1C1L) != 0L) {
				ObservableBoolean isEmptyObject;
				if (viewModel != null) {
					// read viewModel.isEmpty
					isEmptyObject = viewModel.isEmpty;
				} else {
					isEmptyObject = null;
				}
				updateRegistration(6, isEmptyObject);
				if (isEmptyObject != null) {
					// read viewModel.isEmpty.get()
					isEmptyValue = isEmptyObject.e;
				} else {
					isEmptyValue = false;
				}
				// 0x10000 marks isEmpty as true; only then does the second phase read isLoading
				// for the button bar.
				if ((dirtyFlags & 0x1C1L) != 0L) {
					if (isEmptyValue) {
						dirtyFlags |= 0x10000L;
					} else {
						dirtyFlags |= 0x8000L;
					}
				}
				if ((dirtyFlags & 0x1C0L) != 0L) {
					dirtyFlags |= isEmptyValue ? 0x400000L : 0x200000L;
				}
				// Example: isEmpty true gives 8 and hides the scroll view; isEmpty false gives 0
				// and shows it.
				scrollVisibility = ((dirtyFlags & 0x1C0L) != 0L && isEmptyValue) ? 8 : 0;
			} else {
				isEmptyValue = false;
				scrollVisibility = 0;
			}
		} else {
			isEmptyValue = false;
			loadingVisibility = 0;
			isLoadingValue = false;
			canContinueValue = false;
			hasDefaultAddressValue = false;
			scrollVisibility = 0;
			cannotContinue = false;
			canContinueObject = null;
			formattedAddressValue = null;
			recipientNameValue = null;
		}

		boolean notLoading;
		// isLoading is re-read because this bit can be set when only isEmpty changed, in which
		// case the 0x183 block above did not run.
		if ((dirtyFlags & 0x10000L) != 0L) {
			if (viewModel != null) {
				// read viewModel.isLoading
				isLoadingObject = viewModel.isLoading;
			}
			updateRegistration(0, isLoadingObject);
			if (isLoadingObject != null) {
				// read viewModel.isLoading.get()
				isLoadingValue = isLoadingObject.e;
			}
			if ((dirtyFlags & 0x183L) != 0L) {
				if (isLoadingValue) {
					dirtyFlags |= 0x1000L;
				} else {
					dirtyFlags |= 0x800L;
				}
			}
			if ((dirtyFlags & 0x181L) != 0L) {
				if (isLoadingValue) {
					dirtyFlags |= 0x100000L;
				} else {
					dirtyFlags |= 0x80000L;
				}
			}
			notLoading = !isLoadingValue;
		} else {
			notLoading = false;
		}
		if ((dirtyFlags & 0x40000L) != 0L) {
			if (viewModel != null) {
				// read viewModel.canContinue
				canContinueObject = viewModel.canContinue;
			}
			updateRegistration(1, canContinueObject);
			if (canContinueObject != null) {
				// read viewModel.canContinue.get()
				canContinueValue = canContinueObject.e;
			}
			cannotContinue = !canContinueValue;
		}
		int buttonBarVisibility;
		if ((dirtyFlags & 0x1C1L) != 0L) {
			// Traced: isEmpty true with isLoading false gives visibility 0; isEmpty false or
			// isLoading true gives 8.
			if (!isEmptyValue) {
				notLoading = false;
			}
			if ((dirtyFlags & 0x1C1L) != 0L) {
				dirtyFlags |= notLoading ? 0x400L : 0x200L;
			}
			buttonBarVisibility = notLoading ? 0 : 8;
		} else {
			buttonBarVisibility = 0;
		}
		// payEnabled means hasDefaultAddress and not canContinue; for example, a default address
		// with canContinue false gives true.
		boolean payEnabled = ((dirtyFlags & 0x18AL) != 0L && hasDefaultAddressValue) ? cannotContinue : false;
		// 0x800 (not loading) re-reads canContinue for the case where only isLoading changed and
		// the 0x182 block was skipped.
		if ((dirtyFlags & 0x800L) != 0L) {
			if (viewModel != null) {
				// read viewModel.canContinue
				canContinueObject = viewModel.canContinue;
			}
			updateRegistration(1, canContinueObject);
			if (canContinueObject != null) {
				// read viewModel.canContinue.get()
				canContinueValue = canContinueObject.e;
			}
		}
		// Loading forces canContinueValue to true, so confirm is enabled only when not loading and
		// canContinue is false; for example, isLoading true gives confirmEnabled false.
		if ((dirtyFlags & 0x183L) != 0L) {
			if (isLoadingValue) {
				canContinueValue = true;
			}
			if ((dirtyFlags & 0x183L) != 0L) {
				dirtyFlags |= canContinueValue ? 0x4000L : 0x2000L;
			}
			confirmEnabled = !canContinueValue;
		}

		// Each setter below runs only when one of its inputs' bits is dirty, so views whose inputs
		// did not change are left alone.
		if ((dirtyFlags & 0x183L) != 0L) {
			this.confirmButton.setEnabled(confirmEnabled);
		}
		if ((dirtyFlags & 0x182L) != 0L) {
			this.backButton.setEnabled(cannotContinue);
		}
		if ((dirtyFlags & 0x18AL) != 0L) {
			this.payButton.setEnabled(payEnabled);
		}
		if ((dirtyFlags & 0x1C1L) != 0L) {
			this.buttonBar.x.setVisibility(buttonBarVisibility);
		}
		if ((dirtyFlags & 0x1C0L) != 0L) {
			this.scrollView.setVisibility(scrollVisibility);
		}
		// No observable sets 0x100, so the root container is selected only on the first pass and
		// after invalidateAll.
		if ((dirtyFlags & 0x100L) != 0L) {
			this.rootContainer.setSelected(true);
		}
		// statusText shows formattedAddress and priceText shows recipientName;
		// TextViewBindingAdapter.setText leaves a view untouched when its text already matches.
		if ((dirtyFlags & 0x184L) != 0L) {
			TextViewBindingAdapter.setText(this.statusText, formattedAddressValue);
		}
		if ((dirtyFlags & 0x181L) != 0L) {
			this.spinner.setVisibility(loadingVisibility);
			this.spinnerSecondary.setVisibility(loadingVisibility);
		}
		if ((dirtyFlags & 0x1A0L) != 0L) {
			TextViewBindingAdapter.setText(this.priceText, recipientNameValue);
		}
		// Runs on every pass, even when none of the bits checked here was dirty.
		this.buttonBar.g();
	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized (this) {
			if (this.dirtyFlags != 0) {
				return true;
			}
		}
		// Pending work in the included binding also counts as pending here.
		if (this.buttonBar.hasPendingBindings()) {
			return true;
		}
		return false;
	}

	@Override
	public final void invalidateAll() {
		synchronized (this) {
			// 0x100 (256) is in every input mask, so the next pass recomputes and rewrites all
			// views; it replaces any earlier bits rather than adding to them.
			this.dirtyFlags = 256L;
		}
		this.buttonBar.invalidateAll();
		requestRebind();
	}

	@Override
	public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// localFieldId is the index given to updateRegistration: 0 isLoading, 1 canContinue, 2
		// formattedAddress, 3 hasDefaultAddress, 4 the included binding, 5 recipientName, 6
		// isEmpty. Each sets bit 1 << id.
		switch (localFieldId) {
			case 0:
				{
					ObservableBoolean field = (ObservableBoolean) object;
					// Only fieldId 0, a whole-object change, marks the field dirty; returning true
					// asks the base class to schedule a rebind.
					if (fieldId == 0) {
						synchronized (this) {
							dirtyFlags |= 1L;
						}
						return true;
					}
					break;
				}
			case 1:
				{
					ObservableBoolean field = (ObservableBoolean) object;
					if (fieldId == 0) {
						synchronized (this) {
							dirtyFlags |= 2L;
						}
						return true;
					}
					break;
				}
			case 2:
				{
					ObservableField field = (ObservableField) object;
					if (fieldId == 0) {
						synchronized (this) {
							dirtyFlags |= 4L;
						}
						return true;
					}
					break;
				}
			case 3:
				{
					ObservableBoolean field = (ObservableBoolean) object;
					if (fieldId == 0) {
						synchronized (this) {
							dirtyFlags |= 8L;
						}
						return true;
					}
					break;
				}
			case 4:
				{
					ButtonTextBindingBase childDataBinding = (ButtonTextBindingBase) object;
					if (fieldId == 0) {
						synchronized (this) {
							dirtyFlags |= 16L;
						}
						return true;
					}
					break;
				}
			case 5:
				{
					ObservableField field = (ObservableField) object;
					if (fieldId == 0) {
						synchronized (this) {
							dirtyFlags |= 32L;
						}
						return true;
					}
					break;
				}
			case 6:
				{
					ObservableBoolean field = (ObservableBoolean) object;
					if (fieldId == 0) {
						synchronized (this) {
							dirtyFlags |= 64L;
						}
						return true;
					}
					break;
				}
			default:
				break;
		}
		return false;
	}


    /** No layout variable is bound through setVariable; typed setters set this binding's values. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
