/*
 * Replays either the filter search field or the product voucher view as a two-argument Compose
 * function, with kind fixed by the constructor. Kind 0 stores a String text and calls
 * FilterSelectionScreenKt.SearchTextField. Kind 1 stores an AnnotatedText and calls
 * ProductVoucherViewKt.ProductVoucherView. Both branches cast the first argument to the Composer,
 * ignore the second, and set the low bit of the captured flags before ChangedFlags.update.
 */
package app.compose.callbacks;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.geometry.ChangedFlags;

import de.galronia.app.product.detail.voucher.ProductVoucherViewKt;
import de.galronia.app.search.filter.selection.compose.FilterSelectionScreenKt;

import text.AnnotatedText;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SelectionHeaderLambda implements Function2 {
    public final int kind;
    /**
     * Declared as CharSequence so it can hold either the String of kind 0 or the AnnotatedText of
     * kind 1. Invoke casts it back according to kind.
     */
    public final CharSequence text;
    public final String label;
    public final Function1 onClick;
    public final Modifier modifier;
    public final int changedFlags;

    public SelectionHeaderLambda(String label, String text, Function1 onClick, Modifier modifier, int changedFlags) {
        this.kind = 0;
        this.label = label;
        this.text = text;
        this.onClick = onClick;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    /**
     * Here the AnnotatedText comes first and the label second, the reverse of the String
     * constructor, and this constructor sets kind 1.
     */
    public SelectionHeaderLambda(AnnotatedText text, String label, Function1 onClick, Modifier modifier, int changedFlags) {
        this.kind = 1;
        this.text = text;
        this.label = label;
        this.onClick = onClick;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.kind) {
            case 0:
                // A captured flags value of 0 reaches ChangedFlags.update as 1, and 1 stays 1.
                int changedFlags2 = ChangedFlags.update(this.changedFlags | 1);
                FilterSelectionScreenKt.SearchTextField(
                        this.label,
                        (String) this.text,
                        this.onClick,
                        this.modifier,
                        (Composer) first,
                        changedFlags2);
                return Unit.INSTANCE;
            // Any kind other than 0 lands here and requires text to be an AnnotatedText; for
            // example, captured flags 8 reach ChangedFlags.update as 9.
            default:
                int changedFlags3 = ChangedFlags.update(this.changedFlags | 1);
                ProductVoucherViewKt.ProductVoucherView(
                        (AnnotatedText) this.text,
                        this.label,
                        this.onClick,
                        this.modifier,
                        (Composer) first,
                        changedFlags3);
                return Unit.INSTANCE;
        }
    }
}
