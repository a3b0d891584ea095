/*
 * Holds one of two no-argument click actions, selected by kind. Kind 0 passes the captured search
 * suggestion item to a Function1, and any other kind resumes a pending posts action after a
 * successful account status check. Both branches return Unit.INSTANCE.
 */
package app.compose.lambdas4;

import de.galronia.app.search.suggestion.model.SearchSuggestionItemUiModel;
import de.galronia.app.zenvivel.feed.post.PostsFragment;

import app.account.status.CheckAccountStatusResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ItemClickLambda implements Function0 {
    public final int kind;
    public final Object handler;
    public final Object item;

    public ItemClickLambda(int kind, Object obj, Object obj2) {
        this.kind = kind;
        this.handler = obj;
        this.item = obj2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit;
        int kind = this.kind;
        Object obj = this.item;
        Object obj2 = this.handler;
        switch (kind) {
            case 0:
                ((Function1) obj2).invoke((SearchSuggestionItemUiModel) obj);
                unit = Unit.INSTANCE;
                return unit;
            default:
                // In this branch the handler field holds the CheckAccountStatusResult.Success and
                // item holds the PostsFragment, the reverse of what the names suggest; information
                // must be a PostsFragment.PendingAction.
                CheckAccountStatusResult.Success success = (CheckAccountStatusResult.Success) obj2;
                PostsFragment postsFragment = (PostsFragment) obj;
                int stableFlags = PostsFragment.stableFlags;
                PostsFragment.PendingAction pendingAction = (PostsFragment.PendingAction) success.information;
                // The pair's second component is passed to onPendingAction first, and its first
                // component second.
                postsFragment.getViewModel().onPendingAction(pendingAction.second, pendingAction.first);
                unit = Unit.INSTANCE;
                return unit;
        }
    }
}
