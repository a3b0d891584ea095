/*
 * Turns a banner tap into a DynamicContentUiEvent.OnBannerClick and hands it to the stored onClick
 * callback. invoke takes no arguments and returns Unit.INSTANCE, so the object can go wherever a
 * Function0 is expected.
 */
package app.dynamiccontent.compose;

import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState;
import de.galronia.app.dynamiccontent.model.DynamicContentUiEvent;
import de.galronia.app.dynamiccontent.model.DynamicContentUiModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class BannerClickAction implements Function0 {
    public final Function1 onClick;
    public final DynamicContentElementUiState.Banner.Image image;
    public final DynamicContentUiModel.Banner.Destination destination;

    public BannerClickAction(Function1 onClick, DynamicContentElementUiState.Banner.Image image, DynamicContentUiModel.Banner.Destination destination) {
        this.onClick = onClick;
        this.image = image;
        this.destination = destination;
    }


    @Override
    public final Object invoke() {
        // The entry id, title text and tracking info are read from image each time invoke runs,
        // not when the object is built. destination is passed as given.
        final var event = new DynamicContentUiEvent.OnBannerClick(image.getEntryId(), image.getUiElement().getTitle().getText(), destination, image.getSerializedTrackingInfo());
        onClick.invoke(event);
        return Unit.INSTANCE;
    }
}
