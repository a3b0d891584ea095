/*
 * When called with no arguments, sends one fixed event object to the captured onEvent callback and
 * returns Unit. The kind chosen at construction selects the event: 0 sends
 * CategoriesScreenUiEvent.Retry, 1 sends CreatorProfileEvent.ReloadCreatorProfileStreamShowList,
 * and any other value sends DownloadBottomSheetEvent.OnClose.
 */
package app.categories.ui;

import de.galronia.app.home.category.model.CategoriesScreenUiEvent;
import de.galronia.app.legalassets.DownloadBottomSheetEvent;
import de.galronia.app.zenvivel.creatorprofile.model.CreatorProfileEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class UiEventCallback implements Function0 {
    /**
     * Fixed at construction, so a given instance always emits the same event.
     */
    public final int kind;
    public final Function1 onEvent;

    public UiEventCallback(int kind, Function1 onEvent) {
        this.kind = kind;
        this.onEvent = onEvent;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.onEvent.invoke(CategoriesScreenUiEvent.Retry.INSTANCE);
                return Unit.INSTANCE;
            case 1:
                this.onEvent.invoke(CreatorProfileEvent.ReloadCreatorProfileStreamShowList.INSTANCE);
                return Unit.INSTANCE;
            // Each branch passes the type's INSTANCE field, so repeated calls deliver the
            // identical event object.
            default:
                this.onEvent.invoke(DownloadBottomSheetEvent.OnClose.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}
