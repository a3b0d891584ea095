/*
 * Empty marker interface; implementing it adds no members or behaviour.
 */
package app.tracking.streaming

interface TrackingMarker
