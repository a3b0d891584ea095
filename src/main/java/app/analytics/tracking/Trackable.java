/*
 * Describes a named component whose tracking can be switched on or off through its enabled flag.
 */
package app.analytics.tracking;

import org.jetbrains.annotations.NotNull;

public interface Trackable {
    boolean isEnabled();

    void setEnabled(boolean value);

    @NotNull
    String getName();
}
