/*
 * Reports a tap on one category in a complete category container. invoke wraps the category, its
 * position and the container's category count in a CategoryClickInfo, sends it through onClick as
 * DynamicContentUiEvent.OnCategoryClick, and returns Unit.INSTANCE.
 */
package app.dynamiccontent.compose;

import de.galronia.app.categories.model.CategoryClickInfo;
import de.galronia.app.categories.model.CategoryUiModel;
import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState;
import de.galronia.app.dynamiccontent.model.DynamicContentUiEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CategoryClickAction implements Function0 {
    public final CategoryUiModel category;
    public final int position;
    public final DynamicContentElementUiState.CategoriesContainer.Complete categories;
    public final Function1 onClick;

    public CategoryClickAction(CategoryUiModel category, int position, DynamicContentElementUiState.CategoriesContainer.Complete categories, Function1 onClick) {
        this.category = category;
        this.position = position;
        this.categories = categories;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke() {
        // The count comes from categories when invoke runs. With five categories in the list, the
        // info carries 5 whatever position holds.
        final var info = new CategoryClickInfo(category, position, categories.getUiModel().getCategories().size());
        final var event = new DynamicContentUiEvent.OnCategoryClick(info);
        onClick.invoke(event);
        return Unit.INSTANCE;
    }
}
