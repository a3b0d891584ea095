/*
 * Static method with an empty body; calling it has no effect.
 */
package player;

public final class NoOpHelper {

    public static void doNothing() {
    }

}
