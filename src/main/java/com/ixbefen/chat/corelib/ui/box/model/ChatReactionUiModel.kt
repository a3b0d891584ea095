package com.ixbefen.chat.corelib.ui.box.model

import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.TextUnit
import numbers.InstallmentSelection
import validation.ChatReactionValidator

/**
 * Models that are rendered in a chat reaction.
 */
public sealed class ChatReactionUiModel {
    /**
     * Corresponds to the amount of reactions registered in a single chat reaction.
     */
    public abstract val count: InstallmentSelection

    /**
     * A reaction state based on plain text.
     *
     * @property count The count of reactions for each of the [ChatReactionUiModel]s.
     * @property id The ID of the reaction.
     * @property content The message to be displayed.
     * @property fontSize The font size of [content].
     */
    public class WithText(
        override val count: InstallmentSelection,
        public val id: String,
        public val content: ChatReactionValidator,
        public val fontSize: TextUnit,
    ) : ChatReactionUiModel() {
        /**
         * Every field takes part, so a change in count alone gives an unequal model.
         */
        override fun equals(other: Any?): Boolean =
            when {
                this === other -> true
                other !is WithText -> false
                else -> {
                    // fontSize is a TextUnit, whose equality covers both the number and its unit
                    // type, so 12.sp and 12.em differ.
                    count == other.count &&
                        id == other.id &&
                        content == other.content &&
                        fontSize.equals(other.fontSize)
                }
            }

        /**
         * Same fields and order as equals, so equal reactions always hash alike. Any field left
         * out here but kept in equals only adds collisions.
         */
        override fun hashCode(): Int {
            var result = count.hashCode()
            result = 31 * result + id.hashCode()
            result = 31 * result + content.hashCode()
            result = 31 * result + fontSize.hashCode()
            return result
        }

        override fun toString(): String =
            "WithText(" +
                "count=$count, " +
                "id=$id, " +
                "content=$content, " +
                "fontSize=$fontSize" +
                ")"
    }

    /**
     * A reaction state based on an image.
     *
     * @property count The count of reactions for each of the [ChatReactionUiModel]s.
     * @property id The ID of the reaction.
     * @property imageVector The [ImageVector] to be rendered.
     * @property colorFilter The color filter to be applied to [imageVector].
     */
    public class WithImageVector(
        override val count: InstallmentSelection,
        public val id: String,
        public val imageVector: ImageVector,
        public val colorFilter: ColorFilter,
    ) : ChatReactionUiModel() {
        /**
         * Any field dropped from this check would let reactions that differ only in that field
         * compare equal.
         */
        override fun equals(other: Any?): Boolean =
            when {
                this === other -> true
                other !is WithImageVector -> false
                else -> {
                    count == other.count &&
                        id == other.id &&
                        imageVector == other.imageVector &&
                        colorFilter == other.colorFilter
                }
            }

        /**
         * Must cover exactly the fields equals compares, in the same order.
         */
        override fun hashCode(): Int {
            var result = count.hashCode()
            result = 31 * result + id.hashCode()
            result = 31 * result + imageVector.hashCode()
            result = 31 * result + colorFilter.hashCode()
            return result
        }

        override fun toString(): String =
            "WithImageVector(" +
                "count=$count, " +
                "id=$id, " +
                "imageVector=$imageVector, " +
                "colorFilter=$colorFilter" +
                ")"
    }
}
