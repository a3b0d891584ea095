/*
 * A Trackable that also exposes a payload typed only as Object.
 */
package app.analytics.tracking;

public interface TrackableWithPayload extends Trackable {
    Object getPayload();
}
