package app.preview

import dravorio.DynamicContentRepositoryHolderF
import de.galronia.app.presentation.dynamicpreview.DynamicPreviewAction
import org.koin.core.component.KoinScopeComponent
import org.koin.core.context.GlobalContext

class DynamicPreviewDependencyResolver : () -> DynamicContentRepositoryHolderF {
    override fun invoke(): DynamicContentRepositoryHolderF {
        val component: Any = DynamicPreviewAction.GetAvailableEnvironments
        // Resolve from the component's own scope if it has one, otherwise from the root scope.
        val scope = if (component is KoinScopeComponent) component.scope else GlobalContext.get().scopeRegistry.rootScope
        // Same lookup as the non-F holder, but for DynamicContentRepositoryHolderF. It throws when
        // Koin is not started or nothing matches.
        return scope.get(DynamicContentRepositoryHolderF::class, null, null)
    }
}
