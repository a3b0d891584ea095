/*
 * Models the two display variants of a stream teaser countdown. Hidden carries only a start
 * date-time label and a begin-in label, while Shown also carries a Duration until the start. Both
 * variants replace data-class generation with hand-written equals, hashCode and toString. As a
 * result, instances with identical fields compare equal and hash alike.
 */
package de.galronia.app.zenvivel.show.upcoming.model

import kotlin.time.Duration

sealed class StreamTeaserCountdownUiModel {
    class Hidden(val startDateTimeLabel: String, val beginInLabel: String) :
        StreamTeaserCountdownUiModel() {
        /**
         * Compares both labels by value after an identity shortcut; any object that is not a
         * Hidden is unequal, even a Shown with the same labels.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Hidden) return false
            if (startDateTimeLabel != other.startDateTimeLabel) return false
            if (beginInLabel != other.beginInLabel) return false
            return true
        }

        /**
         * Combines the label hashes with multiplier 31. For example, label hashes 3 and 5 give
         * 31*3+5 = 98, so swapping the labels usually changes the hash.
         */
        override fun hashCode(): Int {
            var result = startDateTimeLabel.hashCode()
            result = 31 * result + beginInLabel.hashCode()
            return result
        }

        override fun toString(): String {
            return "Hidden(startDateTimeLabel=$startDateTimeLabel, beginInLabel=$beginInLabel)"
        }
    }

    class Shown(
        val startInDuration: Duration,
        val startDateTimeLabel: String,
        val beginInLabel: String
    ) : StreamTeaserCountdownUiModel() {
        /**
         * The duration is part of equality, so two Shown models with equal labels but different
         * remaining time are distinct values.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Shown) return false
            if (startDateTimeLabel != other.startDateTimeLabel) return false
            if (beginInLabel != other.beginInLabel) return false
            if (startInDuration != other.startInDuration) return false
            return true
        }

        override fun hashCode(): Int {
            var result = startDateTimeLabel.hashCode()
            result = 31 * result + beginInLabel.hashCode()
            result = 31 * result + startInDuration.hashCode()
            return result
        }

        override fun toString(): String {
            return "Shown(startDateTimeLabel=$startDateTimeLabel, beginInLabel=$beginInLabel, startInDuration=$startInDuration)"
        }
    }
}
