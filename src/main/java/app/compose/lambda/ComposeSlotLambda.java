/*
 * Supplies five composable slot bodies as a two-argument function taking the Composer and a boxed
 * Integer of change flags, chosen by $arity. Three branches forward captured values straight to a
 * composable. The other two first ask the composer whether to run, then either rebuild callbacks
 * kept in remembered slots or skip the whole group. Unknown arity values take the last branch, and
 * the two constructors store their arguments in different orders.
 */
package app.compose.lambda;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.compose.callback.QueryChangeLambda;
import app.compose.lambda2.NavigationEventLambda;
import app.geometry.ChangedFlags;
import app.text.contextmenu.CallbackLambda;
import app.ui.binding.TabsBinding;
import app.ui.button.ButtonStyle;
import app.ui.resources.StringResources;

import account.invoice.ui.InvoiceDetailComposablesKt;
import de.galronia.app.account.invoice.model.InvoiceDetailUiModel;
import de.galronia.app.common.compose.SearchWidgetKt;
import de.galronia.app.debug.DebugFragment;
import de.galronia.app.fragment.HomeFragment;
import de.galronia.app.zenvivel.feed.post.compose.PostInfoKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import ui.compose.NavigationTopBarKt;

public final class ComposeSlotLambda implements Function2 {
    public final int $arity;
    
    public final Object first;
    
    public final Object second;
    
    /**
     * Here first receives o and second receives the Modifier, the reverse of parameter order;
     * $arity comes from n and the arity parameter is dropped.
     */
    public ComposeSlotLambda(final int arity, int n, Modifier modifier, Object o) {
        this.$arity = n;
        this.first = o;
        this.second = modifier;
    }
    
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch($arity) {
            case 0: {
                DebugFragment debugFragment = (DebugFragment) this.first;
                Modifier modifier = (Modifier) this.second;
                Composer composer1 = (Composer) obj;
                ((Integer) obj2).intValue();
                debugFragment.ShowRemoteConfig(modifier, composer1, ChangedFlags.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            
            case 1: {
                TabsBinding tabsBinding = (TabsBinding) this.first;
                HomeFragment homeFragment = (HomeFragment) this.second;
                Composer composer2 = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                // With flags 2 the low two bits give 2, so shouldExecute gets false and control
                // may go to skipToGroupEnd; with flags 3 it gets true and the search widget is
                // composed.
                if (composer2.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    // Using | rather than || makes both changedInstance calls run on every pass,
                    // so the second check still runs when the first one reports a change.
                    boolean changed = composer2.changedInstance(tabsBinding) | composer2.changedInstance(homeFragment);
                    Object rememberedCallback = composer2.rememberedValue();
                    // A new CallbackLambda is built and passed to q when either z check is true or
                    // the stored value is Composer.Companion.getEmpty(). Otherwise the stored callback
                    // is reused.
                    if (changed || rememberedCallback == Composer.Companion.getEmpty()) {
                        rememberedCallback = new CallbackLambda(2, tabsBinding, homeFragment);
                        composer2.updateRememberedValue(rememberedCallback);
                    }
                    Function0 function0 = (Function0) rememberedCallback;
                    // Remembered values are read in call order, so the callback slot must stay
                    // before this listener slot; the listener depends on no captured value and is
                    // built only when its slot is empty.
                    Object rememberedListener = composer2.rememberedValue();
                    if (rememberedListener == Composer.Companion.getEmpty()) {
                        rememberedListener = new QueryChangeLambda(9);
                        composer2.updateRememberedValue(rememberedListener);
                    }
                    SearchWidgetKt.SearchWidget(false, null, false, null, function0, null, (Function1) rememberedListener, composer2, 1572870, 46);
                }
                else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            
            case 2: {
                String str = (String) this.first;
                Modifier modifier2 = (Modifier) this.second;
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                PostInfoKt.Caption(str, modifier2, composer3, ChangedFlags.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            
            case 3: {
                Function1 function = (Function1) this.first;
                ButtonStyle buttonStyle = (ButtonStyle) this.second;
                Composer composer4 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                if (composer4.shouldExecute((intValue2 & 3) != 2, intValue2 & 1)) {
                    // The title string is resolved through the composer from a fixed resource id
                    // each time this branch runs.
                    String stringResource = StringResources.stringResource(2132018088, composer4);
                    boolean changed = composer4.changed(function);
                    Object rememberedAction = composer4.rememberedValue();
                    // The NavigationEventLambda wrapper is rebuilt only when function changed or
                    // the slot is still empty, so otherwise NavigationTopBar receives the same
                    // Function0 across recompositions.
                    if (changed || rememberedAction == Composer.Companion.getEmpty()) {
                        rememberedAction = new NavigationEventLambda(4, function);
                        composer4.updateRememberedValue(rememberedAction);
                    }
                    NavigationTopBarKt.NavigationTopBar((Function0) rememberedAction, stringResource, null, buttonStyle, 0.0f, null, null, null, composer4, 0, 244);
                }
                else {
                    composer4.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            
            // Every $arity other than 0 to 3 lands here.
            default: {
                InvoiceDetailUiModel.Complete complete = (InvoiceDetailUiModel.Complete) this.first;
                Modifier modifier3 = (Modifier) this.second;
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                InvoiceDetailComposablesKt.CompleteInvoiceDetails(complete, modifier3, composer, ChangedFlags.updateChangedFlags(49));
                return Unit.INSTANCE;
            }
            
        }
    }
    
    /**
     * Stores its arguments in parameter order, unlike the four-argument constructor, so o becomes
     * first and o2 second.
     */
    public ComposeSlotLambda(int n, Object o, Object o2) {
        this.$arity = n;
        this.first = o;
        this.second = o2;
    }
    
}
