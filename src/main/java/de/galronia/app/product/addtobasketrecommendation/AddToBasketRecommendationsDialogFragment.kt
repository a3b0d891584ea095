/*
 * Shows add-to-basket recommendations in a Compose bottom sheet. It hands its navigation arguments
 * to a Koin-created view model, collects that view model's UI state and renders it with
 * AddToBasketRecommendationsSurface, sending user events through a handler bound to this fragment.
 */
package de.galronia.app.product.addtobasketrecommendation

import app.addtobasket.AddToBasketRecommendationsDialogFragmentArgs
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.fragment.compose.content
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import de.galronia.app.product.addtobasketrecommendation.model.AddToBasketRecommendationsUiState
import androidx.compose.runtime.remember
import app.addtobasket.AddToBasketRecommendationsSurface
import ui.bottomsheet.ComposeBottomSheetDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

internal class AddToBasketRecommendationsDialogFragment : ComposeBottomSheetDialogFragment() {

    val navArgs = navArgs<AddToBasketRecommendationsDialogFragmentArgs>()

    /**
     * The lambda runs when Koin creates the view model, so the arguments are read at that point
     * and become its first constructor parameter.
     */
    val viewModel: AddToBasketRecommendationsDialogViewModel by viewModel {
        parametersOf(navArgs.value)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = content {
        // Each state the view model emits recomposes the surface; the first is Loading.
        val uiState by viewModel.uiState.collectAsState()
        // The dialog's events go to its event handler, kept for the fragment.
        val eventHandler = remember(this) { AddToBasketRecommendationsDialogEventHandler(this@AddToBasketRecommendationsDialogFragment) }
        AddToBasketRecommendationsSurface(uiState, eventHandler)
    }
}
