/*
 * A two-argument Compose callback that renders one of four pieces of screen content from an owner
 * object, an action and a modifier slot, chosen by branch. Branches 0 and 1 and the default
 * forward their three captured values to a product card, to the owner's DetailContent or to an
 * upcoming show card, always with update(1) as changed bits. Branch 2 reads the owner's pageState
 * and draws a top bar only when that value is non-null. It takes the callback out of the stored
 * MutableState each time it runs. Only branch 2 checks the composer's skip signal.
 */
package app.compose.content;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.creatorprofile.compose.UpcomingShowsUi;
import app.dynamiccontent.compose.TopBar;
import app.geometry.ChangedFlags;

import de.galronia.app.common.product.model.ProductItemUiModel;
import de.galronia.app.dynamiccontent.fragment.DynamicContentFragment;
import de.galronia.app.product.detail.fragment.ProductDetailFragment;
import de.galronia.app.zenvivel.common.model.FeedShowUiModel;

import runtime.ComposeState;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Field names fit only some branches. onAction holds a String in branch 1 and a Function1 in the
 * default branch, and modifier holds a MutableState in branch 2.
 */
public final class ScreenContentLambda implements Function2 {
    public final int branch;
    /**
     * Cast per branch to a ProductItemUiModel, a ProductDetailFragment, a DynamicContentFragment
     * or an upcoming show model.
     */
    public final Object owner;
    public final Object onAction;
    public final Object modifier;

    /**
     * This constructor always selects branch 2 and is the only one that takes a
     * MutableState.
     */
    public ScreenContentLambda(DynamicContentFragment owner, Function0 onAction, MutableState modifier) {
        branch = 2;
        this.owner = owner;
        this.onAction = onAction;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (branch) {
            case 0: {
                ProductItemUiModel owner = (ProductItemUiModel) this.owner;
                Function0 onAction = (Function0) this.onAction;
                Modifier modifier = (Modifier) this.modifier;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                ProductListComposables.ProductItemCard(owner, onAction, modifier, composer, ChangedFlags.update(1));
                return Unit.INSTANCE;
            }
            case 1: {
                ProductDetailFragment owner = (ProductDetailFragment) this.owner;
                String onAction = (String) this.onAction;
                Modifier modifier = (Modifier) this.modifier;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                owner.DetailContent(onAction, modifier, composer, ChangedFlags.update(1));
                return Unit.INSTANCE;
            }
            case 2: {
                DynamicContentFragment owner = (DynamicContentFragment) this.owner;
                Function0 onAction = (Function0) this.onAction;
                MutableState modifier = (MutableState) this.modifier;
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                // When the low two changed bits read 2 and shouldExecute returns false, the whole
                // top bar group is skipped.
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    // The page state is read each time this branch runs, not captured at
                    // construction.
                    String value = (String) owner.pageState.getValue();
                    // A null value produces an empty group with its own key, so null and non-null
                    // pages keep separate group identities.
                    if (value == null) {
                        composer.startReplaceGroup(-1743695636);
                    } else {
                        composer.startReplaceGroup(-1743695635);
                        // The callback comes out of the MutableState at draw time, so a later
                        // replacement in that state is picked up without rebuilding this lambda.
                        // The cast throws if the state holds anything other than a Function0. The
                        // null argument and the flag value 48 are fixed.
                        TopBar.renderTopBar(value, onAction, (Function0) modifier.getValue(), null, composer, 48);
                    }
                    composer.endReplaceGroup();
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                FeedShowUiModel.Upcoming owner = (FeedShowUiModel.Upcoming) this.owner;
                Function1 onAction = (Function1) this.onAction;
                Modifier modifier = (Modifier) this.modifier;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                UpcomingShowsUi.UpcomingShowCard(owner, onAction, modifier, composer, ChangedFlags.update(1));
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * The caller chooses branch. Any value other than 2 matches the Modifier this constructor
     * stores, while branch 2 casts the slot to MutableState.
     */
    public ScreenContentLambda(Object owner, Object onAction, Modifier modifier, int mask, int branch) {
        this.branch = branch;
        this.owner = owner;
        this.onAction = onAction;
        this.modifier = modifier;
    }
}
