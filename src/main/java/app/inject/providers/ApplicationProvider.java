/*
 * Supplies one of two objects by id. Id 0 reads the Application from an AppModule holder. Any
 * other id asks a MessageComponent's application for its layout inflater. The holder is cast
 * without a check, so its type must match the id.
 */
package app.inject.providers;

import modules.MessageComponent;

import android.app.Application;
import android.view.LayoutInflater;

import inject.InstanceProvider;
import inject.NullChecks;

public final class ApplicationProvider implements InstanceProvider {
    public final int id;
    public final Object holder;

    public ApplicationProvider(int id, Object holder) {
        this.id = id;
        this.holder = holder;
    }

    @Override
    public final Object get() {
        switch (id) {
            case 0:
                {
                    Application application = ((AppModule) holder).applicationProvider.get();
                    // A null Application becomes an immediate NullPointerException, so a missing
                    // binding fails here rather than at a later use.
                    if (application == null) {
                        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
                    }
                    return application;
                }
            default:
                {
                    // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE; the
                    // returned system service is cast to LayoutInflater.
                    LayoutInflater inflater = (LayoutInflater) ((Application) ((MessageComponent) holder).application)
                            .getSystemService("layout_inflater");
                    NullChecks.checkNotNull(inflater);
                    return inflater;
                }
        }
    }
}
