package app.preview

import dravorio.ContentRepositoryHolder
import de.galronia.app.presentation.dynamicpreview.DynamicPreviewAction
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinScopeComponent
import org.koin.core.context.GlobalContext

class DynamicPreviewDependencyResolver : () -> ContentRepositoryHolder {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): ContentRepositoryHolder {
        val component: Any = DynamicPreviewAction.GetAvailableEnvironments
        // Resolve from the component's own scope if it has one, otherwise from the root scope.
        val scope = if (component is KoinScopeComponent) component.scope else GlobalContext.get().scopeRegistry.rootScope
        // Same lookup as AvailableEnvironmentsResolver, but for ContentRepositoryHolder. It throws when
        // Koin is not started or nothing matches.
        return scope.get(ContentRepositoryHolder::class, null, null)
    }
}
