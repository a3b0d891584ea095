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
import dialog.ComposeBottomSheetDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

internal class AddToBasketRecommendationsDialogFragment : ComposeBottomSheetDialogFragment() {

    private val navArgs by navArgs<AddToBasketRecommendationsDialogFragmentArgs>()

    /**
     * Koin passes navArgs to the view model constructor, so the variant SKU and image URL come
     * from the navigation arguments. navArgs is read the first time the view model is accessed.
     */
    private val viewModel: AddToBasketRecommendationsDialogViewModel by viewModel {
        parametersOf(navArgs)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = content {
        val uiState by viewModel.uiState.collectAsState()
        AddToBasketRecommendationDialogScreen(
            uiState = uiState,
            uiAction = ::uiAction,
        )
    }

    private fun uiAction(action: UIAction) {
        when (action) {
            // Confirm closes the bottom sheet by navigating up. Visibility and click actions go to
            // the view model, and any other action is ignored.
            AddToBasketRecommendationsDialogScreenUiState.Confirm -> findNavController().navigateUp()
            is AddToBasketRecommendationsUiState.Complete.Success.Actions.RecommendationsItemVisible -> viewModel.addToVisibleItems(action.productId)
            is AddToBasketRecommendationsUiState.Complete.Success.Actions.RecommendationClicked ->
                viewModel.trackRecommendationClicked(action.productId)
            else -> Unit
        }
    }
}
