/*
 * Context-available listener that, on its first callback for an activity, sets the injected flag
 * and obtains the component from the activity's get(), which creates the component manager on
 * first use.
 */
package app.base;

import androidx.activity.ComponentActivity;

import contextaware.ContextAvailableListener;

import de.galronia.app.main.MainActivity;

public final class ActivityInjector implements ContextAvailableListener {
    public final InjectableActivity activity;

    public ActivityInjector(InjectableActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(ComponentActivity componentActivity) {
        InjectableActivity injectable = this.activity;
        // Injection runs only once per activity instance.
        if (!injectable.injected) {
            injectable.injected = true;
            // Both casts throw ClassCastException if the component or the activity is of another
            // type.
            MainActivityComponent component = (MainActivityComponent) injectable.get();
            MainActivity mainActivity = (MainActivity) injectable;
            component.getClass();
        }
    }
}
