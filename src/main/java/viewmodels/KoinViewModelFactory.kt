/*
 * Resolves a view model from a Koin scope, for a given view model store, creation extras and
 * optional qualifier.
 */
package viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.viewmodel.resolveViewModel
import kotlin.reflect.KClass

/** The view model of a store, from Koin (used by SendLiveMessageDialogFragment). */
object KoinViewModelFactory {
    /**
     * The opt-in is needed because resolveViewModel is marked as Koin internal API. The null third
     * argument is the view model key, so no custom key is set.
     */
    @OptIn(KoinInternalApi::class)
    fun <T : ViewModel> resolve(vmClass: KClass<T>, viewModelStore: ViewModelStore, extras: CreationExtras, scope: Scope, qualifier: Qualifier?): T =
        resolveViewModel(vmClass, viewModelStore, null, extras, qualifier, scope)
}
