/*
 * Renders one list entry by position, using kind to choose between category tiles and chat
 * messages. For kind 0, items hold CategoryUiModels and extra is the Complete state, and each tile
 * gets a remembered CategoryClickHandler. For any other kind, items hold ChatMessageUiModels, and
 * the message subtype picks a plain, custom or voucher renderer. Callers must pair items and extra
 * with the matching kind, or the casts fail.
 */
package app.categories.ui

import chat.box.ui.PlainChatMessage
import com.ixbefen.chat.corelib.ui.box.composable.message.VoucherMessage
import com.ixbefen.chat.corelib.ui.box.model.ChatMessageUiModel
import de.galronia.app.categories.model.CategoriesUiState
import de.galronia.app.categories.model.CategoryUiModel
import de.galronia.app.home.category.model.CategoriesScreenUiEvent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import functions.ComposeFunction4

class CategoryListItem(
    val items: List<Any>,
    val extra: Any,
    val onClick: (CategoriesScreenUiEvent) -> Unit,
    val kind: Int
) : ComposeFunction4 {
    @Composable
    override fun invoke(scope: Any?, index: Any?): Any? {
        // Only the index is used; scope is ignored, and a non-Int index throws here.
        val position = index as Int
        when (kind) {
            0 -> {
                val model = items[position] as CategoryUiModel
                val state = extra as CategoriesUiState.Complete
                // Keying on all four inputs rebuilds the handler only when one of them changes, so
                // recomposition keeps handing CategoryCard the same onClick.
                val onCategoryClick = remember(model, position, state, onClick) {
                    CategoryClickHandler(model, position, state, onClick)
                }

                CategoryCard(
                    uiModel = model,
                    onClick = onCategoryClick
                )
            }

            else -> {
                val model = items[position] as ChatMessageUiModel
                when (model) {
                    is ChatMessageUiModel.Plain -> {
                        // For chat lists, extra is expected to be a composable lambda, which is
                        // passed through to each plain message.
                        PlainChatMessage(model, extra as Function2<Composer, Int, Unit>)
                    }
                    is ChatMessageUiModel.Custom -> model.composableBlock()
                    is ChatMessageUiModel.Voucher -> VoucherMessage(model, onClick)

                }
            }
        }
        // The function must return Any?, so it returns Unit after the content has been emitted.
        return Unit
    }
}
