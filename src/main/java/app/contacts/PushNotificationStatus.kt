/*
 * Immutable value holding four push-notification flags, compared and hashed field by field. Two
 * instances with the same flags are equal and share a hash code, so they can be used as map keys
 * or compared across updates. toString prints every flag for logging.
 */
package app.contacts

import java.util.Objects

public class PushNotificationStatus(
    @JvmField public val userNotificationsEnabled: Boolean,
    @JvmField public val pushPermissionGranted: Boolean,
    @JvmField public val pushPrivacyFeatureEnabled: Boolean,
    @JvmField public val pushTokenRegistered: Boolean
) {
    /**
     * Equality requires all four flags to match, checked in declaration order, and it returns on
     * the first difference.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // The exact runtime class must match, so a subclass instance is never equal. A null other
        // also returns false here, because other?.javaClass is then null.
        if (PushNotificationStatus::class.java != other?.javaClass) {
            return false
        }
        other as PushNotificationStatus
        if (this.userNotificationsEnabled != other.userNotificationsEnabled) {
            return false
        }
        if (this.pushPermissionGranted != other.pushPermissionGranted) {
            return false
        }
        if (this.pushPrivacyFeatureEnabled != other.pushPrivacyFeatureEnabled) {
            return false
        }
        return this.pushTokenRegistered == other.pushTokenRegistered
    }

    /**
     * Hashes the same four fields that equals compares, which keeps equal instances at equal hash
     * codes.
     */
    override fun hashCode(): Int {
        return Objects.hash(
            this.userNotificationsEnabled,
            this.pushPermissionGranted,
            this.pushPrivacyFeatureEnabled,
            this.pushTokenRegistered
        )
    }

    /**
     * The labels carry an "is" prefix that the field names lack. For example, all-true flags print
     * as PushNotificationStatus(isUserNotificationsEnabled=true, isPushPermissionGranted=true,
     * isPushPrivacyFeatureEnabled=true, isPushTokenRegistered=true).
     */
    override fun toString(): String {
        return StringBuilder("PushNotificationStatus(isUserNotificationsEnabled=").append(
            this.userNotificationsEnabled
        ).append(
            ", isPushPermissionGranted="
        ).append(this.pushPermissionGranted).append(", isPushPrivacyFeatureEnabled=")
            .append(
                this.pushPrivacyFeatureEnabled
            ).append(", isPushTokenRegistered=")
            .append(this.pushTokenRegistered)
            .append(')')
            .toString()
    }
}
