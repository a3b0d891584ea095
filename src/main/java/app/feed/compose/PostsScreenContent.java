/*
 * Composable body for the posts screen, which the Compose runtime calls as a two-argument function
 * of the Composer and an int of change flags. It draws the posts list through
 * PostsScreenKt.PostsScreenContent, using values read from the held state holders, and attaches a
 * pointer-input handler built from feedState. Only while the pager state's d() is true does it add
 * a ContinueCancelSheet whose text comes from bannerState. Remembered objects are created on the
 * first run and reused later: the code reads the composer slot and compares it with the
 * Companion.a sentinel.
 */
package app.feed.compose;

import androidx.compose.foundation.lazy.b_2;
import androidx.compose.material3.o_2;
import androidx.compose.material3.s_2;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import de.galronia.app.zenvivel.feed.post.PostsFragment;
import de.galronia.app.zenvivel.feed.post.PostsFragment$onCreateView$1$3$1$1;
import de.galronia.app.zenvivel.feed.post.compose.PostsScreenKt;
import de.galronia.app.zenvivel.feed.post.model.PostsUiState;
import app.di.definitions.UiEventAction;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.compose.lambdas.NavigationEventClick;
import modifiers.ModifierExtensions;
import pointer.PointerInput;
import results.ActivityResultLauncherHolder;
import state.ComposeState;
import state.MutableStateHolder;
import app.compose.ui.BottomSheetContentKt;

public final class PostsScreenContent implements Function2 {
    public final MutableStateHolder feedState;
    public final ActivityResultLauncherHolder contentState;
    public final ComposeState commentsState;
    public final MutableStateHolder likesState;
    public final ComposeState bannerState;
    public final Function1 onPostSelected;
    public final b_2 listState;
    public final s_2 sheetState;
    public final Function1 onRefresh;
    public final o_2 pagerState;

    public PostsScreenContent(ActivityResultLauncherHolder contentState, Function1 onPostSelected, b_2 listState, s_2 sheetState, Function1 onRefresh, o_2 pagerState, MutableStateHolder feedState, MutableStateHolder commentsState, MutableStateHolder likesState, MutableStateHolder bannerState) {
        this.contentState = contentState;
        this.onPostSelected = onPostSelected;
        this.listState = listState;
        this.sheetState = sheetState;
        this.onRefresh = onRefresh;
        this.pagerState = pagerState;
        this.feedState = feedState;
        this.commentsState = commentsState;
        this.likesState = likesState;
        this.bannerState = bannerState;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer) object;
        int n2 = (Integer) object2;
        int n3 = PostsFragment.stableFlags;
        // The second argument is false only when the two low flag bits equal 2. When p returns
        // false, the whole body is skipped and E is called instead.
        if (composer.p(n2 & 1, (n2 & 3) != 2)) {
            Unit unit = Unit.INSTANCE;
            // Pointer-input handler is created once and remembered across recompositions
            Object object3 = composer.x();
            Object empty = Composer.Companion.a;
            if (object3 == empty) {
                // The handler is remembered without a key, so it keeps the feedState captured on
                // the first run even if this object is later rebuilt with another holder.
                object3 = new PostsFragment$onCreateView$1$3$1$1(this.feedState);
                composer.q(object3);
            }
            PointerInputEventHandler handler = (PointerInputEventHandler) object3;
            Modifier.Companion companion = Modifier.Companion.d;
            Modifier modifier = PointerInput.pointerInput(companion, unit, handler);
            ActivityResultLauncherHolder holder = this.contentState;
            int n4 = holder.first;
            int n5 = holder.second;
            // commentsState must hold a PostsUiState and likesState a Boolean, or the cast fails;
            // unboxing the Boolean also throws if the value is null.
            PostsUiState postsUiState = (PostsUiState) this.commentsState.getValue();
            boolean bl2 = (Boolean) this.likesState.getValue();
            Function1 object4 = this.onPostSelected;
            PostsScreenKt.PostsScreenContent(n4, n5, object4, postsUiState, this.listState, this.sheetState, this.onRefresh, modifier, bl2, composer, 1769856);
            o_2 pager = this.pagerState;
            if (pager.d()) {
                // Each branch calls L with its own constant, so the single F call after the if
                // pairs with whichever branch ran; keep them paired when editing either branch.
                composer.L(-584224849);
                String banner = (String) this.bannerState.getValue();
                Object object5 = composer.x();
                if (object5 == empty) {
                    // Both sheet callbacks wrap onPostSelected, and because they are remembered
                    // without keys, they keep the instance captured on the first run.
                    object5 = new NavigationEventClick(4, object4);
                    composer.q(object5);
                }
                Function0 function0 = (Function0) object5;
                Object object6 = composer.x();
                if (object6 == empty) {
                    object6 = new UiEventAction(2, object4);
                    composer.q(object6);
                }
                BottomSheetContentKt.ContinueCancelSheet(banner, pager, function0, (Function0) object6, ModifierExtensions.decorate(companion).r(androidx.compose.foundation.layout.s_2.c), composer, 3456);
            } else {
                composer.L(-940104091);
            }
            composer.F();
        } else {
            composer.E();
        }
        return Unit.INSTANCE;
    }
}
