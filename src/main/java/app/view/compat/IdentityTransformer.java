/*
 * FloatCallback that returns its argument itself, unchanged, null included.
 */
package app.view.compat;

public final class IdentityTransformer implements FloatCallback {
    @Override
    public final AddressSuggestionComponentsKt apply(AddressSuggestionComponentsKt source) {
        return source;
    }
}
