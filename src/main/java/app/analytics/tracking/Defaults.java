/*
 * Holds one shared Defaults instance, created eagerly when the class loads.
 */
package app.analytics.tracking;

import org.jetbrains.annotations.NotNull;

public final class Defaults {
    @NotNull
    public static final Defaults INSTANCE = new Defaults();
}
