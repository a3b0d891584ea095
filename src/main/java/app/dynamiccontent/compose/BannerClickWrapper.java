/*
 * Runs a banner click one step removed. Each invoke builds a fresh BannerClickAction from the same
 * three stored values and runs it at once, so calling this wrapper has the same effect as calling
 * that action directly.
 */
package app.dynamiccontent.compose;

import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState;
import de.galronia.app.dynamiccontent.model.DynamicContentUiModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class BannerClickWrapper implements Function0 {
    public final Function1 onClick;
    public final DynamicContentElementUiState.Banner.Image image;
    public final DynamicContentUiModel.Banner.Destination destination;

    public BannerClickWrapper(Function1 onClick, DynamicContentElementUiState.Banner.Image image, DynamicContentUiModel.Banner.Destination destination) {
        this.onClick = onClick;
        this.image = image;
        this.destination = destination;
    }


    @Override
    public final Object invoke() {
        // The new action gets the stored image, so the banner's fields are read when the click
        // happens.
        final var action = new BannerClickAction(onClick, image, destination);
        action.invoke();
        return Unit.INSTANCE;
    }
}
