/*
 * Serves as a two-argument Compose callback that calls one of five composables with the stored
 * Modifier, picked by the field i set at construction. invoke casts its first argument to a
 * Composer, checks that the second is an Integer, and returns Unit after the chosen call.
 */
package app.compose.content;

import androidx.compose.runtime.RecomposeScopeImplKt;

import app.compose.lambdas3.HeaderComponentsKt;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.ixbefen.chat.corelib.ui.box.composable.message.MessageComposablesKt;

import de.galronia.app.zenvivel.player.productlist.compose.ProductListComposablesKt;

import feed.ui.PlaceholderContent;

import app.feed.upcoming.UpcomingStreamsSection;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeLambda2 implements Function2 {

	public final int i;
	public final Modifier content;

	/**
	 * The branch selector is taken from the third argument, i2. Values other than 0 to 3 fall
	 * through to UpcomingStreamsSubtitle.
	 */
	public ComposeLambda2(Modifier modifier,  int i,  int i2) {
		this.i = i2;
        this.content = modifier;
	}

	@Override
    public final Object invoke(Object obj,  Object obj2) {
		Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
		switch (this.i) {
			case 0:
				ProductListComposablesKt.LoadingAnimation(this.content, composer, RecomposeScopeImplKt.updateChangedFlags(1));

				return Unit.INSTANCE;
			case 1:
				HeaderComponentsKt.Divider(this.content,  composer,  RecomposeScopeImplKt.updateChangedFlags(1));

				return Unit.INSTANCE;
			case 2:
				MessageComposablesKt.LoadingAnimation(this.content, composer, RecomposeScopeImplKt.updateChangedFlags(1));

				return Unit.INSTANCE;
            case 3:
				PlaceholderContent.EmptyState(this.content, composer, RecomposeScopeImplKt.updateChangedFlags(7));

				return Unit.INSTANCE;
            default:
				UpcomingStreamsSection.UpcomingStreamsSubtitle(this.content, composer, RecomposeScopeImplKt.updateChangedFlags(1));

				return Unit.INSTANCE;
		}
	}
}
