package chat.reactions

import com.ixbefen.chat.corelib.ui.box.model.ChatReactionUiModel
import java.util.concurrent.atomic.AtomicLong

/**
 * One reaction floating up in the reaction box from its spawn point ([x], [y]) (used by
 * FadingReactionBox). Each entry has its own [key], so entries of the same reaction stay
 * apart in composition and in the box's list.
 */
class ReactionEntry(
    val model: ChatReactionUiModel,
    val x: Int,
    val y: Int,
) {
    val key: Long = nextKey.incrementAndGet()

    private companion object {
        val nextKey = AtomicLong()
    }
}
