/*
 * Represents log entries as a closed pair of cases: an error with a message and an optional cause,
 * and a debug line with only a message. Each case compares and hashes by value.
 */
package com.ixbefen.chat.corelib.ui.box.model

public sealed class LogData {
    public class Error(
        public val message: String,
        public val error: Throwable?,
    ) : LogData() {
        override fun equals(other: Any?): Boolean =
            when {
                this === other -> true
                other !is Error -> false
                else -> message == other.message &&
                    error == other.error
            }

        override fun hashCode(): Int {
            var result = message.hashCode()
            // A null cause hashes as 0, so an error with message hash 7 and no cause gives 31 * 7
            // = 217.
            result = 31 * result + (error?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String =
            "Error(" +
                "message=$message, " +
                "error=$error" +
                ")"
    }

    public class Debug(
        public val message: String,
    ) : LogData() {
        override fun equals(other: Any?): Boolean =
            when {
                this === other -> true
                other !is Debug -> false
                else -> message == other.message
            }

        /**
         * With a single field, the message's hash is used directly.
         */
        override fun hashCode(): Int = message.hashCode()

        override fun toString(): String =
            "Debug(" +
                "message=$message" +
                ")"
    }
}
