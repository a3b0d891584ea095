/*
 * Fills a ContextMenuScope from the entries of a ContextMenuItem, in list order, so the scope
 * receives items in that same order. Actions become items with an optional icon composable and a
 * click handler built from the action and the ContextMenuState. Remote-action entries are expanded
 * by ActionTvScheduleToLiveTv.addClassificationItems using the Context, and separators add a
 * SEPARATOR marker. Entries of any other type are skipped, and an empty list leaves the scope
 * unchanged.
 */
package app.text.contextmenu;

import android.content.Context;
import android.os.Build;

import androidx.compose.foundation.text.contextmenu.internal.b_2$a;
import androidx.compose.foundation.text.contextmenu.internal.b_2$b;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import app.common.lambda.MultiLambda;
import app.text.contextmenu.model.ContextMenuAction;
import app.text.contextmenu.model.ContextMenuEntry;
import app.text.contextmenu.model.ContextMenuItem;
import app.text.contextmenu.model.ContextMenuRemoteActionItem;
import app.text.contextmenu.model.ContextMenuSeparator;
import app.text.contextmenu.model.ContextMenuState;
import app.ui.compose.ContextMenuItemType;
import app.ui.compose.ContextMenuScope;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ContextMenuItemsBuilder implements Function1 {
    public final ContextMenuItem menu;
    public final Context context;
    public final ContextMenuState callbacks;

    public ContextMenuItemsBuilder(ContextMenuItem menu, Context context, ContextMenuState callbacks) {
        this.menu = menu;
        this.context = context;
        this.callbacks = callbacks;
    }

    @Override
    public final Object invoke(Object receiver) {
        ContextMenuScope $this$textContextMenu = (ContextMenuScope) receiver;
        int index = 0;
        List<ContextMenuEntry> in = this.menu.entries;
        // The size is read once before the loop, so the list must keep its length while the scope
        // is being filled.
        for (int markLimit = in.size(); index < markLimit; index++) {
            ContextMenuEntry entry = in.get(index);
            b_2$a item;
            ComposableLambdaImpl mathcContent;
            b_2$b lambda;
            if ((entry) instanceof ContextMenuAction) {

                item = new b_2$a((ContextMenuAction) entry);

                // an icon composable is only built when an icon resource is set
                if ((((ContextMenuAction) entry).iconRes != 0)) {
                    lambda = new b_2$b((ContextMenuAction) entry);
                    mathcContent = new ComposableLambdaImpl(-1930700965, true, lambda);
                } else {
                    mathcContent = null;
                }
                // The click handler is a MultiLambda of kind 5 that captures this action together
                // with the shared ContextMenuState, and 6 is passed as a fixed last argument.
                ContextMenuScope.addItem($this$textContextMenu, item, mathcContent,
                    new MultiLambda(5, (ContextMenuAction) entry, this.callbacks), 6);
            } else if ((entry instanceof ContextMenuRemoteActionItem)) {

                // Remote-action entries need API level 28 or above; on older devices they are
                // dropped and nothing takes their place.
                if (Build.VERSION.SDK_INT >= 28) {
                    ActionTvScheduleToLiveTv.addClassificationItems($this$textContextMenu, context, (ContextMenuRemoteActionItem) entry);
                }
            } else if ((entry instanceof ContextMenuSeparator)) {

                $this$textContextMenu.items.add(ContextMenuItemType.SEPARATOR);
            }
        }
        return Unit.INSTANCE;
    }
}
