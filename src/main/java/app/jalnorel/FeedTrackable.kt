/*
 * Marker interface: feed trackers expose their element views through ElementViewProvider and add
 * no members of their own.
 */
package app.jalnorel

import app.tracking.streaming.ElementViewProvider

interface FeedTrackable : ElementViewProvider
