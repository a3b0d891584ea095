package app.preview

import dravorio.DynamicContentRepositoryHolder
import de.galronia.app.presentation.dynamicpreview.DynamicPreviewAction
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinScopeComponent
import org.koin.core.context.GlobalContext

class AvailableEnvironmentsResolver : () -> DynamicContentRepositoryHolder {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): DynamicContentRepositoryHolder {
        val component: Any = DynamicPreviewAction.GetAvailableEnvironments
        // Resolve from the component's own scope if it has one, otherwise from the root scope.
        val scope = if (component is KoinScopeComponent) component.scope else GlobalContext.get().scopeRegistry.rootScope
        // No qualifier or parameters are passed. Koin throws if it was never started or no
        // definition matches in that scope.
        return scope.get(DynamicContentRepositoryHolder::class, null, null)
    }
}
