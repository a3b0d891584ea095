/*
 * Supplies one of two objects by id: the MessageDisplay from an AppModule's provider for id 0, or
 * the InAppMessageHolder kept by a MessageComponent for any other id. The holder is cast to the
 * type its id expects, so pairing an id with the wrong holder fails with a ClassCastException
 * inside get.
 */
package app.inject.providers;

import display.InAppMessageHolder;
import display.MessageDisplay;

import inject.InstanceProvider;
import inject.NullChecks;

import modules.MessageComponent;

public final class SwitchingProvider implements InstanceProvider {
    public final int id;
    public final Object holder;

    public SwitchingProvider(int id, Object holder) {
        this.id = id;
        this.holder = holder;
    }

    @Override
    public final Object get() {
        switch (id) {
            case 0:
                {
                    MessageDisplay display = ((AppModule) holder).messageProvider.get();
                    // A null display becomes an immediate NullPointerException rather than a null
                    // return.
                    if (display == null) {
                        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
                    }
                    return display;
                }
            default:
                {
                    InAppMessageHolder messageHolder = (InAppMessageHolder) ((MessageComponent) holder).holder;
                    NullChecks.checkNotNull(messageHolder);
                    return messageHolder;
                }
        }
    }
}
