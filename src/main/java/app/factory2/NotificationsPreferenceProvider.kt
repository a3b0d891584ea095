/*
 * Plain holder exposing a Checkable2 as notificationsPreferenceRepository, without adding
 * behavior.
 */
package app.factory2

import app.toggle.Checkable2

class NotificationsPreferenceProvider(val notificationsPreferenceRepository: Checkable2)
