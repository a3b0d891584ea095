/*
 * Applies semantics to a SemanticsScope, chosen by kind. Kind 0 adds two paging accessibility
 * actions built from a pager state and a coroutine scope. Every other kind adds text, an optional
 * extra property and a click action. enabled changes the branch's output in both cases, and
 * payload and owner are cast to different types per kind.
 */
package app.pager;

import app.click.ClickTarget;

import app.fragment.lambda.SupplierLambda;

import app.mapper3.CoroutineScope;

import app.reflect.property.Property;

import app.sort.AccessibilityAction;

import app.sort.SemanticsActionKeys;

import app.sort.SemanticsScope;

import app.sort.SemanticsValue;

import androidx.compose.ui.semantics.SemanticsProperties;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SemanticsApplier implements Function1 {
    public final int kind;
    public final boolean enabled;
    public final Object payload;
    public final Object owner;

    /**
     * Argument order differs from field order: payload comes before owner, and enabled comes last.
     */
    public SemanticsApplier(int kind, Object payload, Object owner, boolean enabled) {
        this.kind = kind;
        this.enabled = enabled;
        this.payload = payload;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object obj) {
        final int kind = this.kind;
        final Object owner = this.owner;
        final Object payload = this.payload;
        final boolean enabled = this.enabled;
        switch (kind) {
            case 0:
                final androidx.compose.foundation.pager.g_2 pagerState = (androidx.compose.foundation.pager.g_2) payload;
                final CoroutineScope coroutineScope = (CoroutineScope) owner;
                SemanticsScope semanticsScope = (SemanticsScope) obj;
                // In the pager branch, enabled chooses between two pairs: true registers pageUp
                // and pageDown, false registers pageLeft and pageRight. The branch never sets all
                // four.
                if (enabled) {
                    androidx.compose.foundation.pager.c_2 pageUpAction = new androidx.compose.foundation.pager.c_2(pagerState, coroutineScope);
                    Property<Object>[] properties = androidx.compose.ui.semantics.b_2.a;
                    // Each action is stored with a null label; only the action object built from
                    // pagerState and coroutineScope is supplied.
                    semanticsScope.set(SemanticsActionKeys.pageUp, new AccessibilityAction<>(null, pageUpAction));
                    androidx.compose.foundation.pager.d_2 pageDownAction = new androidx.compose.foundation.pager.d_2(pagerState, coroutineScope);
                    semanticsScope.set(SemanticsActionKeys.pageDown, new AccessibilityAction<>(null, pageDownAction));
                } else {
                    androidx.compose.foundation.pager.e_2 pageLeftAction = new androidx.compose.foundation.pager.e_2(pagerState, coroutineScope);
                    Property<Object>[] properties2 = androidx.compose.ui.semantics.b_2.a;
                    semanticsScope.set(SemanticsActionKeys.pageLeft, new AccessibilityAction<>(null, pageLeftAction));
                    androidx.compose.foundation.pager.f_2 pageRightAction = new androidx.compose.foundation.pager.f_2(pagerState, coroutineScope);
                    semanticsScope.set(SemanticsActionKeys.pageRight, new AccessibilityAction<>(null, pageRightAction));
                }
                return Unit.INSTANCE;
            // Any kind other than 0 reaches this branch, so payload must then be a String and
            // owner a ClickTarget, or the casts throw.
            default:
                final String str = (String) payload;
                final ClickTarget rememberedValue = (ClickTarget) owner;
                SemanticsScope textScope = (SemanticsScope) obj;
                // The property under SemanticsProperties.j is written only when enabled; the text
                // and click action are added either way.
                if (enabled) {
                    Property<Object>[] properties3 = androidx.compose.ui.semantics.b_2.a;
                    androidx.compose.ui.semantics.c_2 key = SemanticsProperties.j;
                    Property<Object> property = androidx.compose.ui.semantics.b_2.a[3];
                    SemanticsValue value = new SemanticsValue(0);
                    key.getClass();
                    textScope.set(key, value);
                }
                androidx.compose.ui.semantics.b_2.d(textScope, str);
                // The click action wraps the ClickTarget in a SupplierLambda with selector 11. It
                // is written last, after the text.
                SupplierLambda clickAction = new SupplierLambda(11, rememberedValue);
                textScope.set(SemanticsActionKeys.onClick, new AccessibilityAction<>(null, clickAction));
                return Unit.INSTANCE;
        }
    }
}
