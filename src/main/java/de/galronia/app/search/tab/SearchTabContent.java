/*
 * Composable body of a search tab panel whose visibility follows visibleState. It launches one
 * effect coroutine that captures visibleState, then reads that state and passes it, together with
 * a layout modifier whose callback is bound to offsetState, a tween enter transition and the tab
 * list content, to androidx.compose.animation.b_2.c. The effect and layout callback are read back
 * with composer.x() in that order, each created only once.
 */
package de.galronia.app.search.tab;

import binding.IncludedLayoutBinding;

import androidx.compose.animation.EnterExitTransitionKt;
import androidx.compose.foundation.layout.FillElement;
import androidx.compose.runtime.Composer;

import app.ui.actions.ListItemContent;

import runtime.ComposeEffects;
import runtime.ComposeState;
import runtime.MutableStateHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.time.DurationUnit;

import layout.LayoutDefaults;

import composable.ComposableLambdaFactory;

import animation.AnimationSpecKt;

public final class SearchTabContent implements Function2<Composer, Integer, Unit> {

    public final MutableStateHolder visibleState;
    public final MutableStateHolder offsetState;
    public final Function1 onTabSelected;
    public final ComposeState tabState;

    public SearchTabContent(MutableStateHolder visibleState,
                            MutableStateHolder offsetState,
                            Function1 onTabSelected,
                            MutableStateHolder tabState) {
        this.visibleState = visibleState;
        this.offsetState = offsetState;
        this.onTabSelected = onTabSelected;
        this.tabState = tabState;
    }

    @Override
    public final Unit q(Composer composer, Integer changed) {
        if (composer.p(changed & 1, (changed & 3) != 2)) {
            // The key is the constant Unit.a, so it never differs between passes.
            Unit key = Unit.a;
            Object effect = composer.x();
            // sentinel returned by the composer when nothing has been remembered yet
            Object empty = Composer.Companion.a;
            // Unlike an input-checked slot, only the empty sentinel triggers creation, so a later
            // different visibleState instance never replaces this effect.
            if (effect == empty) {
                effect = new SearchTabFragment$onCreateView$1$1$1$1(visibleState, null);
                composer.q(effect);
            }
            ComposeEffects.launchedEffect(composer, key, (Function2) effect);
            // The cast unboxes the state value; a null value would throw NullPointerException.
            boolean visible = (Boolean) visibleState.getValue();
            FillElement fillElement = androidx.compose.foundation.layout.s_2.c;
            Object layoutCallback = composer.x();
            // Same once-only rule: the callback stays bound to the first offsetState it saw.
            if (layoutCallback == empty) {
                layoutCallback = new IncludedLayoutBinding(1, offsetState);
                composer.q(layoutCallback);
            }
            androidx.compose.animation.b_2.c(
                    visible,
                    androidx.compose.ui.layout.s_2.a(fillElement, (Function1) layoutCallback),
                    EnterExitTransitionKt.a(
                            AnimationSpecKt.tween(
                                    kotlin.time.a_2.l(LayoutDefaults.DefaultDelay, DurationUnit.MILLISECONDS),
                                    0,
                                    null,
                                    6
                            )
                    ),
                    null,
                    null,
                    ComposableLambdaFactory.rememberLambda(
                            -569236130,
                            new ListItemContent(1, onTabSelected, tabState),
                            composer
                    ),
                    composer,
                    196656,
                    24
            );
        } else {
            // A skipped pass leaves the current panel and its stored objects untouched.
            composer.E();
        }
        return Unit.a;
    }

}
