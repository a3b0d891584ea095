/*
 * Supplies the content of four composable slots as a two-argument function: the first argument is
 * the Composer and the second a boxed Integer. $arity picks which composable runs, and first and
 * second hold the values captured when the lambda was built, cast to that branch's types. Every
 * branch returns Unit.INSTANCE, and unknown arity values take the last branch.
 */
package app.compose.lambda;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.navigation.compose.DialogHostKt;

import app.geometry.ChangedFlags;

import de.galronia.app.debug.DebugFragment;
import de.galronia.app.zenvivel.common.model.FeedShowUiModel;

import feed.ui.StreamsFeedContent;

import account.invoice.ui.InvoiceDetailComposablesKt;

import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeContentLambda implements Function2 {
    public final int $arity;
    
    public final Object first;
    
    public final Object second;
    
    /**
     * $arity comes from n; the arity parameter is not stored.
     */
    public ComposeContentLambda(final int arity, int n, Object o, Object o2) {
        this.$arity = n;
        this.first = o;
        this.second = o2;
    }
    
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch($arity) {
            case 0: {
                DebugFragment debugFragment = (DebugFragment) this.first;
                Modifier modifier = (Modifier) this.second;
                // obj must be a Composer and obj2 an Integer, or the casts throw
                // ClassCastException; the Integer is only type-checked, never read.
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                debugFragment.ShowWishListMigrationToggle(modifier, composer, ChangedFlags.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            
            case 1: {
                List list = (List) this.first;
                Collection collection = (Collection) this.second;
                Composer composer1 = (Composer) obj;
                ((Integer) obj2).intValue();
                DialogHostKt.b(list, collection, composer1, ChangedFlags.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            
            case 2: {
                FeedShowUiModel.Upcoming upcoming = (FeedShowUiModel.Upcoming) this.first;
                Modifier modifier2 = (Modifier) this.second;
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                StreamsFeedContent.UpcomingShow(upcoming, modifier2, composer2, ChangedFlags.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            
            // Any $arity other than 0, 1 or 2 lands here, and this is the only branch that passes
            // 49 rather than 1 to updateChangedFlags.
            default: {
                String str = (String) this.first;
                Modifier modifier3 = (Modifier) this.second;
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                InvoiceDetailComposablesKt.SectionNote(str, modifier3, composer3, ChangedFlags.updateChangedFlags(49));
                return Unit.INSTANCE;
            }
            
        }
    }
    
}
