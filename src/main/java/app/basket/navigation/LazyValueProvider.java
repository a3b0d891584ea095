/*
 * Supplies values on demand through one Function0 whose kind picks what invoke computes from the
 * single target. Several kinds read a field from a screen's navigation arguments or from an owner
 * object. Kinds 13 and 14 pack an activity value into an ArgumentsBuilder, and kind 1 builds a DAO
 * over the database. Kinds 4, 6 and 8 act for their effect: setting a flag, running a callback and
 * flipping a toggle. Kind 9 finds the largest measured value in a layout, and kind 12 works with a
 * Recomposer's shared state under its lock.
 */
package app.basket.navigation;

import androidx.compose.foundation.MagnifierNode;
import androidx.compose.runtime.Recomposer;

import app.drawer.DrawerStateHolder;
import app.drawer.RecomposeMode;
import app.geometry.DragScope;
import app.measure.MeasuredItem;
import app.measure.MeasuredLayout;
import app.params.ArgumentsBuilder;
import app.state.MutableBooleanState;
import app.state.MutableStateHolder;
import survey.ShowSurveyBottomSheetDialogFragmentArgs;
import app.toggle.ToggleHost;
import app.viewholder.BasketViewHolder;

import de.galronia.app.basket.BasketSoldOutItemsDialogFragment;
import de.galronia.app.data.HseDatabase_Impl;
import de.galronia.app.data.basket.local.BasketDao_Impl;
import app.dynamiccontent.DynamicContentFragmentArgs;
import de.galronia.app.dynamiccontent.fragment.DynamicContentFragment;
import de.galronia.app.main.model.InitializationUseCases;
import de.galronia.app.presentation.productdetail.ProductDetailAction2;
import de.galronia.app.zenvivel.creatorprofile.CreatorProfileFragment;
import app.zenvivel.navigation.CreatorProfileFragmentArgs;
import de.galronia.app.zenvivel.player.activity.LiveShowPlayerActivity;
import de.galronia.app.zenvivel.player.activity.RecordedShowPlayerActivity;
import de.galronia.app.zenvivel.player.survey.ShowSurveyBottomSheetDialogFragment;
import de.galronia.app.zenvivel.player.util.ShowFlowProvider;

import player.BaseShowPlayerActivity;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LazyValueProvider implements Function0 {
    public final int kind;
    public final Object target;

    /**
     * kind selects the case in invoke, and target must be the type that case casts to; any kind
     * above 15 is read as a MagnifierNode.
     */
    public LazyValueProvider(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ((SharedSessionRepositoryKey) ((BasketSoldOutItemsDialogFragment) this.target).args.getValue()).value;
            case 1:
                // Each call builds a new BasketDao_Impl over the given database; nothing here
                // keeps the result.
                return new BasketDao_Impl((HseDatabase_Impl) this.target);
            case 2:
                return ArgumentsBuilder.of(((ShowSurveyBottomSheetDialogFragmentArgs) ((ShowSurveyBottomSheetDialogFragment) this.target).args.getValue()).showSurveyNavigationParameter);
            case 3:
                // Returns the captured ProductLoad as is, only cast to that type.
                return (ProductDetailAction2.Load.ProductLoad) this.target;
            case 4:
                ((BasketViewHolder) this.target).state.set(true);
                return true;
            case 5:
                return ((DrawerStateHolder) this.target).current().withMode(RecomposeMode.DEFAULT);
            case 6:
                ((Function0) this.target).invoke();
                return Unit.INSTANCE;
            case 7:
                return ((DynamicContentFragmentArgs) ((DynamicContentFragment) this.target).args.getValue()).title;
            case 8:
                MutableStateHolder toggled = ((ToggleHost) this.target).toggled;
                ((MutableBooleanState) toggled).setValue(Boolean.valueOf(!((Boolean) ((MutableBooleanState) toggled).getValue()).booleanValue()));
                return Unit.INSTANCE;
            case 9: {
                // largest value among the measured items, 0 when there are none
                ArrayList items = ((MeasuredLayout) this.target).items;
                Object max;
                if (items.isEmpty()) {
                    max = null;
                } else {
                    max = items.get(0);
                    float maxValue = ((MeasuredItem) max).metrics.value();
                    // Keeps the first item as the running best and scans candidates from index 1
                    // through lastIndex. For values 2, 5, 3, the best becomes 5 at index 1, and 3
                    // does not replace it.
                    int lastIndex = kotlin.collections.t_2.k(items);
                    if (1 <= lastIndex) {
                        int index = 1;
                        while (true) {
                            Object candidate = items.get(index);
                            float candidateValue = ((MeasuredItem) candidate).metrics.value();
                            // Under Float.compare, NaN counts as greater than every other value,
                            // so a NaN candidate replaces the best and then stays. An equal value
                            // keeps the earlier item.
                            if (Float.compare(maxValue, candidateValue) < 0) {
                                max = candidate;
                                maxValue = candidateValue;
                            }
                            if (index == lastIndex) {
                                break;
                            }
                            index++;
                        }
                    }
                }
                MeasuredItem measuredItem = (MeasuredItem) max;
                // An empty list leaves max null, so 0.0f is returned; otherwise the winner's
                // metrics.value() is read again.
                return measuredItem != null ? Float.valueOf(measuredItem.metrics.value()) : Float.valueOf(0.0f);
            }
            case 10:
                return ((CreatorProfileFragmentArgs) ((CreatorProfileFragment) this.target).args.getValue()).creatorIdentifier;
            case 11:
                return ((androidx.compose.runtime.b_2) this.target).R();
            case 12: {
                Recomposer recomposer = (Recomposer) this.target;
                xr.j_2<Unit> continuation;
                // z() and the state check both run while holding recomposer.b. A state at or
                // before ShuttingDown in the enum order throws, with the message saying the
                // awaiter will never resume.
                synchronized (recomposer.b) {
                    continuation = recomposer.z();
                    if (((Recomposer.State) recomposer.t.getValue()).compareTo(Recomposer.State.ShuttingDown) <= 0) {
                        throw xr.d0_2.a("Recomposer shutdown; frame clock awaiter will never resume", recomposer.d);
                    }
                }
                // resume the awaiting frame outside the lock
                if (continuation != null) {
                    ((xr.k_2) continuation).f(Unit.INSTANCE);
                }
                // Unit is returned whether or not a continuation was resumed.
                return Unit.INSTANCE;
            }
            case 13: {
                // Kinds 13 and 14 wrap one activity value in a one-element array for
                // ArgumentsBuilder.of: the live player's navigationParameter, or the recorded
                // player's ShowFlowProvider.
                Object[] parameters = new Object[1];
                BaseShowPlayerActivity activity = (LiveShowPlayerActivity) this.target;
                parameters[0] = activity.navigationParameter;
                return ArgumentsBuilder.of(parameters);
            }
            case 14: {
                Object[] parameters = new Object[1];
                RecordedShowPlayerActivity activity = (RecordedShowPlayerActivity) this.target;
                parameters[0] = (ShowFlowProvider) ((Sq.h_2) activity.showFlowProvider).getValue();
                return ArgumentsBuilder.of(parameters);
            }
            case 15:
                return ((InitializationUseCases) this.target).resetEnvironmentUseCase;
            default:
                // Any kind from 16 up reads the MagnifierNode's long U and wraps it in a new
                // DragScope.
                long j = ((MagnifierNode) this.target).U;
                return new DragScope(j);
        }
    }
}
