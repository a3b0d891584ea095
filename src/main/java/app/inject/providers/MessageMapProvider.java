/*
 * Supplies one of two objects by id. Id 0 expects an AppModule holder and returns a read-only map
 * from layout names to that module's configuration objects. Any other id expects a
 * MessageComponent holder and returns the InAppMessage it carries.
 */
package app.inject.providers;

import modules.MessageComponent;
import modules.MessageType;

import com.google.firebase.inappmessaging.model.InAppMessage;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import inject.InstanceProvider;
import inject.MapBuilder2;
import inject.NullChecks;

public final class MessageMapProvider implements InstanceProvider {
    public final int id;
    public final Object holder;

    public MessageMapProvider(int id, Object holder) {
        this.id = id;
        this.holder = holder;
    }

    @Override
    public final Object get() {
        switch (this.id) {
            case 0:
                {
                    AppModule module = (AppModule) this.holder;
                    // Entries go straight into the builder's backing map, cast to LinkedHashMap,
                    // so insertion order is kept: iteration yields IMAGE_ONLY_PORTRAIT first and
                    // BANNER_LANDSCAPE last.
                    MapBuilder2 builder = new MapBuilder2();
                    MessageType imageOnlyPortrait = module.displayMessage;
                    Map entries = (LinkedHashMap) builder.map;
                    // Eight fixed keys are written; a module field that is still null is stored as
                    // a null value, not skipped.
                    entries.put("IMAGE_ONLY_PORTRAIT", imageOnlyPortrait);
                    entries.put("IMAGE_ONLY_LANDSCAPE", module.imageOnlyLandscape);
                    entries.put("MODAL_LANDSCAPE", module.modalLandscape);
                    entries.put("MODAL_PORTRAIT", module.modalPortrait);
                    entries.put("CARD_LANDSCAPE", module.cardLandscape);
                    entries.put("CARD_PORTRAIT", module.cardPortrait);
                    entries.put("BANNER_PORTRAIT", module.bannerPortrait);
                    entries.put("BANNER_LANDSCAPE", module.bannerLandscape);
                    Map map;
                    if (entries.isEmpty()) {
                        map = Collections.EMPTY_MAP;
                    } else {
                        // unmodifiableMap returns a read-only view over the builder's map rather
                        // than a copy, so any later writes to that map would show through it.
                        map = Collections.unmodifiableMap(entries);
                    }
                    if (map == null) {
                        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
                    }
                    return map;
                }
            default:
                {
                    // The holder is cast to MessageComponent and its message field to
                    // InAppMessage, then passed to NullChecks.checkNotNull before being returned.
                    InAppMessage message = (InAppMessage) ((MessageComponent) this.holder).message;
                    NullChecks.checkNotNull(message);
                    return message;
                }
        }
    }
}
