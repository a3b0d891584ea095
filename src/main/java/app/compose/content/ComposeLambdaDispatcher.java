/*
 * Wraps one of three composable calls as a Function2 over a Composer and an Integer. Each
 * constructor fixes the branch: 0 calls MessageText, 1 calls slideshowImage and 2 calls
 * observeVisibleItems. The fields content and data hold different types per branch and are cast
 * back in invoke, so the type of a field is known only through i.
 */
package app.compose.content;

import androidx.compose.runtime.RecomposeScopeImplKt;

import app.compose.lambdas3.SlideshowKt;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import de.galronia.app.tvshow.compose.TvShowScreenKt;
import de.galronia.app.zenvivel.player.productlist.compose.ProductListComposablesKt;

import e1.b_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeLambdaDispatcher implements Function2 {

	public final int i;
    /**
     * Holds a Modifier for branches 0 and 1, and a Function1 for branch 2.
     */
    public final Object content;
    /**
     * Holds a b_2 value for branch 0, a String for branch 1, and the grid b_2 value for branch 2.
     */
    public final Object data;

	public final int changed;

	public ComposeLambdaDispatcher(b_2 annotatedText, Modifier content,  int flags,  int changed) {
		this.i = 0;
		this.data = annotatedText;
        this.content = content;
		this.changed = changed;
	}

	public ComposeLambdaDispatcher(androidx.compose.foundation.lazy.grid.b_2 grid,
												   Function1 function1,
												   int changed) {
		this.i = 2;
		this.data = grid;
		this.content = function1;
		this.changed = changed;
	}

	public ComposeLambdaDispatcher(int flags,  int changed, Modifier content,  String str) {
		this.i = 1;
		this.content = content;
		this.data = str;
		this.changed = changed;
	}

	@Override
    public final Object invoke(Object obj,  Object obj2) {
		Composer composer = (Composer) obj;
		switch (this.i) {
			case 0:
                ((Integer) obj2).getClass();

                // Branches 0 and 1 pass changed as a separate argument next to
                // updateChangedFlags(1). Branch 2 instead ORs 1 into changed before updating it.
                ProductListComposablesKt.MessageText((b_2) this.data,
													 (Modifier) this.content,
													 composer,
													 RecomposeScopeImplKt.updateChangedFlags(1),
													 this.changed
				);

				return Unit.INSTANCE;
            case 1:
                ((Integer) obj2).getClass();

				SlideshowKt.slideshowImage(RecomposeScopeImplKt.updateChangedFlags(1),
										   this.changed,
										   composer,
										   (Modifier) this.content,
                                           (String) this.data
				);

				return Unit.INSTANCE;
            default:
                ((Integer) obj2).intValue();

				TvShowScreenKt.observeVisibleItems((androidx.compose.foundation.lazy.grid.b_2) this.data,
												   (Function1) this.content,
												   composer,
												   RecomposeScopeImplKt.updateChangedFlags(this.changed | 1)
				);

				return Unit.INSTANCE;
        }
	}
}
