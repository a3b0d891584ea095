/*
 * Serves as an indexed item callback: given an index, a Composer and changed flags, it looks up
 * the image string at that index and draws it with SlideshowKt.slideshowImage. The captured
 * modifier is combined with a FillElement before it is passed on.
 */
package app.compose.lambdas3;

import androidx.compose.foundation.layout.FillElement;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import functions.ComposeFunction3;

import kotlinx.collections.immutable.ImmutableList;

import kotlin.Unit;

/** Renders the item at the given index with the captured modifier filling the available size. */
public final class IndexedItemContent implements ComposeFunction3 {
    public final Modifier modifier;
    public final ImmutableList items;

    public IndexedItemContent(ImmutableList items, Modifier modifier) {
        this.items = items;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int index = ((Integer) obj).intValue();
        Composer content = (Composer) obj2;
        int changed = ((Integer) obj3).intValue();

        // If neither bit 1 nor bit 2 is set yet, one of them is added based on content.d(index),
        // so a changed value of 0 becomes 4 or 2.
        if ((changed & 6) == 0) {
            changed |= content.d(index) ? 4 : 2;
        }

        // The test (changed & 19) != 18 is false only when bits 1 and 4 are set and bit 0 is
        // clear. With changed 2 it yields true; with 18 it yields false.
        if (content.p(changed & 1, (changed & 19) != 18)) {
            // The list entry must be a String, and an index outside the list fails in items.get.
            String image = (String) items.get(index);
            FillElement imageModifier = androidx.compose.foundation.layout.s_2.c;
            SlideshowKt.slideshowImage(0, 0, content, modifier.then(imageModifier), image);
        } else {
            content.E();
        }
        return Unit.INSTANCE;
    }
}
