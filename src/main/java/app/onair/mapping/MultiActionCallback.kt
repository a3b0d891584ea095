/*
 * Turns one Function1 into many different callbacks: the branchIndex fixed at construction picks
 * the behaviour, source is the object captured when the callback is made, and value is the
 * argument passed on each call. Each branch casts source and value to the types it needs, so a
 * mismatched pair throws ClassCastException. Most branches return Unit. Branches 2 and 15 return a
 * Boolean comparison, branch 11 returns a built event object, and branch 9 returns whatever
 * handleState returns.
 */
package app.onair.mapping

import android.content.ClipData
import android.content.ClipboardManager
import androidx.compose.foundation.pager.g_2
import androidx.compose.foundation.text.contextmenu.internal.a_2
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.layout.v_2
import builtins.NullableSerializerHelper
import collection.HashTable
import companions.GridComposablesKt
import de.galronia.app.categories.model.CategoriesUiEvent
import de.galronia.app.checkout.old.OrderSummaryFragment
import de.galronia.app.checkout.old.model.OrderSummaryState
import de.galronia.app.common.compose.RatingValueChangeAction
import de.galronia.app.common.product.model.ProductItemUiModel
import app.compose.lambdas.CancelOnErrorLambda
import app.compose.lambdas.NumberedGridItemLambda
import de.galronia.app.domain.zenvivel.common.model.Show
import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.domain.tracking.streaming.model.VoucherTrackingInfo
import de.galronia.app.dynamiccontent.fragment.DynamicContentFragment
import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState
import de.galronia.app.dynamiccontent.model.DynamicContentUiEvent
import de.galronia.app.dynamiccontent.model.DynamicContentUiState
import de.galronia.app.main.MainActivity
import de.galronia.app.onair.OnAirIxbeRoFragment
import de.galronia.app.personaldata.changepassword.ChangeUserPasswordViewModel
import de.galronia.app.search.filter.selection.model.FilterSelectionUiEvent
import de.galronia.app.search.filter.selection.model.FilterUiModel
import de.galronia.app.zenvivel.player.model.ProductListVoucherUiModel
import de.galronia.app.zenvivel.player.model.StreamShowNavigationParameter
import de.galronia.app.zenvivel.voucher.model.VoucherUiEvent
import descriptors.DescriptorBuilder
import descriptors.DescriptorFactory
import descriptors.DescriptorKind
import kotlin.NoWhenBranchMatchedException
import lazylayout.LazyListScope
import logging.Logger2
import pointer.PointerChange
import pointer.PointerChanges
import primitives.StringSerializer
import scroll.PagerStateReceiver
import serializers.SerializerGenerator
import snackbar.WishListSnackbarHelper
import snapshot.ProgramLinkValidator
import snapshot.StateSnapshot
import state.MutableStateHolder
import state.SnapshotState

/**
 * Branches 0 to 16 are matched explicitly, and any other index falls to the final branch, which
 * treats source as MainActivity and opens the stream show described by value.
 */
class MultiActionCallback(val branchIndex: Int, val source: Any?) : Function1<Any?, Any?> {
	override operator fun invoke(value: Any?): Any? = when (branchIndex) {
	0 -> { (source as OnAirIxbeRoFragment).run { viewModel.onProductClicked((value as ProductItemUiModel).sku) } ; Unit }
	// The drag amount is the upper 32 bits of positionChange(value, false) reinterpreted as Float
	// bits. The change is consumed only after handleDrag has run.
	1 -> { (source as RatingValueChangeAction).run { handleDrag(value as PointerChange, Float.fromBits((PointerChanges.positionChange(value, false) shr 32).toInt())) ; value.consume() } ; Unit }
	// Uses equals, so two distinct FilterUiModel instances with equal content also yield true.
	2 -> (value as FilterUiModel) == source as FilterUiModel
	// Each typed string is wrapped as a SearchTermTyped event before it reaches the captured
	// handler.
	3 -> { (source as Function1<FilterSelectionUiEvent, Unit>)(FilterSelectionUiEvent.SearchTermTyped(value as String)) ; Unit }
	4 -> { v_2.a_2.v(value as v_2.a_2, source as v_2, 0, 0) ; Unit }
	// Emits one item per element of source, passing null as the key argument.
	5 -> { (value as LazyListScope).items((source as ImmutableList2).size, null, CancelOnErrorLambda(0, source), composableLambdaInstance(802480018, true, NumberedGridItemLambda(source))) ; Unit }
	// The new current password is stored before validation runs, so validateInput sees the updated
	// value together with the current new and confirm values.
	6 -> { (source as ChangeUserPasswordViewModel.FormData).run { (currentPasswordState as SnapshotState).value = value as String ; onInputChange.validateInput((currentPassword as SnapshotState).value, (newPassword as SnapshotState).value, (confirmPassword as SnapshotState).value) } ; Unit }
	7 -> {
		(source as g_2).run {
			val receiver = value as PagerStateReceiver
			// Passes the pager value on without recording it as a snapshot read
			val snapshot = StateSnapshot.current()
			// The read observer is captured before entering the non-observable state so that the
			// restore step can reinstate it.
			val readObserver = snapshot?.readObserver()
			val previous = StateSnapshot.enterNonObservable(snapshot)
			// The finally block restores the snapshot state even when receive throws.
			try {
				receiver.receive(e)
			} finally {
				StateSnapshot.restoreNonObservable(snapshot, previous, readObserver)
			}
		} ; Unit
	}
	// Applies the same call to each list element in index order. An empty list does nothing.
	8 -> { (source as ArrayList<*>).run { val scope = value as v_2.a_2 ; for (index in 0 until size) v_2.a_2.v(scope, get(index) as v_2, 0, 0) } ; Unit }
	9 -> OrderSummaryFragment.handleState(source as OrderSummaryFragment, value as OrderSummaryState)
	10 -> { (source as a_2).h?.invalidateContentRect() ; Unit }
	// The event is only built and returned, not dispatched. Its tracking info pairs the voucher
	// code with the applied-to-all flag.
	11 -> (source as ProductListVoucherUiModel).run { VoucherUiEvent.Chat.DisplayLegalInfoClicked(value as String, VoucherTrackingInfo(voucherCode, `isVoucherAppliedToAllProducts`)) }
	12 -> {
		// The descriptor gets two elements in order: "type" as a string and "value" as a
		// contextual polymorphic descriptor. For a base class whose simpleName is Shape, that name
		// becomes "kotlinx.serialization.Polymorphic<Shape>".
		val serializer = source as SerializerGenerator
		(value as DescriptorBuilder).run {
			NullableSerializerHelper.serializer(GridComposablesKt.companion)
			DescriptorBuilder.element(this, "type", StringSerializer.descriptor)
			DescriptorBuilder.element(this, "value", DescriptorFactory.build("kotlinx.serialization.Polymorphic<" + serializer.baseClass.simpleName + ">", DescriptorKind.Contextual))
			annotations = serializer.annotations
		}
		Unit
	}
	13 -> (source as DynamicContentFragment).run {
		val event = value as DynamicContentUiEvent
		when (event) {
			// Position among the displayed banners of the same kind and count of all displayed elements
			is DynamicContentUiEvent.OnBannerClick -> run {
				// For elements [Image A, Spacer, Video, Image B], Spacers are dropped, leaving 3
				// displayed elements. Image B is at index 1 among the Image banners, so the result
				// is Pair(1, 3). A state that is not Complete, an entry that is not found, or an
				// exception all give null.
				val position = runCatching {
					val state = dynamicContentViewModel.uiStateFlow.state.value as? DynamicContentUiState.Complete ?: return@runCatching null
					val displayed = state.uiElementUiStates.filter { it !is DynamicContentElementUiState.Spacer }
					val index = displayed.filterIsInstance<DynamicContentElementUiState.Banner.Image>().indexOfFirst { it.`entryId` == event.`entryId` }
					if (index == -1) return@runCatching null
					return@runCatching Pair(index, displayed.size)
				}.onFailure { Logger2.instance.error(it, "Error getting Displayed Position And Total Displayed Count!") }.getOrNull() ?: return@run Unit
				// This line is reached only when a position was found. The early return leaves
				// only this inner run, so the event is still forwarded below.
				internalPromotionViewModel.trackBannerClick(position.first, position.second, event, screen.value as Screen)
			}
			is DynamicContentUiEvent.OnCategoryClick -> categoriesTrackingHandler.value.handleUiEvent(event as CategoriesUiEvent.OnClick, Screen.DashboardShop)
			is DynamicContentUiEvent.OnProductClick.Grid -> internalPromotionViewModel.trackProductGridClicked(event.productCount, event.productPosition, event.productTrackingInfo)
			is DynamicContentUiEvent.OnProductClick.Recommendation -> internalPromotionViewModel.trackProductRecommendationClicked(event.productCount, event.productPosition, event.productTrackingInfo)
			is DynamicContentUiEvent.OnProductClick.Recent -> internalPromotionViewModel.trackRecentProductClicked(event.productCount, event.productPosition, event.productTrackingInfo)
			is DynamicContentUiEvent.OnCategoryGridIsVisible -> categoriesTrackingHandler.value.handleUiEvent(event as CategoriesUiEvent.OnGridIsVisible, Screen.DashboardShop)
			is DynamicContentUiEvent.OnVideoClick -> run {
				// Uses the same position rule as the banner case, but counts only Video banners
				// for the index while the total still covers all non-Spacer elements.
				val position = runCatching {
					val state = dynamicContentViewModel.uiStateFlow.state.value as? DynamicContentUiState.Complete ?: return@runCatching null
					val displayed = state.uiElementUiStates.filter { it !is DynamicContentElementUiState.Spacer }
					val index = displayed.filterIsInstance<DynamicContentElementUiState.Banner.Video>().indexOfFirst { it.`entryId` == event.`entryId` }
					if (index == -1) return@runCatching null
					return@runCatching Pair(index, displayed.size)
				}.onFailure { Logger2.instance.error(it, "Error getting Displayed Position And Total Displayed Count!") }.getOrNull() ?: return@run Unit
				internalPromotionViewModel.trackVideoClick(position.first, position.second, event, screen.value as Screen)
			}
			is DynamicContentUiEvent.PromotionBar.OnCopyCodeClick -> {
				// If no ClipboardManager is returned, nothing is copied, but the snackbar is still
				// shown.
				val clipData = ClipData.newPlainText(getString(details.hse24.R.string.control_voucher_clipboard_copy_title), event.voucherCode)
				(requireContext().getSystemService("clipboard") as? ClipboardManager)?.setPrimaryClip(clipData)
				WishListSnackbarHelper.showSnackbar(this, getString(details.hse24.R.string.link_copied))
			}
			is DynamicContentUiEvent.OnProductListView,
			DynamicContentUiEvent.Retry,
			is DynamicContentUiEvent.PromotionBar.OnNavigateToTargetClick,
			is DynamicContentUiEvent.PromotionBar.OnBottomSheetShown,
			is DynamicContentUiEvent.PromotionBar.OnBottomSheetDismissed,
			is DynamicContentUiEvent.OnProductGridView,
			is DynamicContentUiEvent.PromotionBar.OnPromotionBarClicked -> Unit
			else -> throw NoWhenBranchMatchedException()
		}
		// Every matched event, whether tracked, copied or ignored above, is forwarded to the view
		// model after that handling. An unmatched event throws before this line is reached.
		dynamicContentViewModel.handleUiEvent(event)
		Unit
	}
	// Only ProgramLinkValidator values get recordRead(4) before being added. Any other value is
	// added directly.
	14 -> { (source as HashTable).run { if (value is ProgramLinkValidator) value.recordRead(4) ; add(value) } ; Unit }
	// Two live shows count as equal when their ids match, regardless of their other fields.
	15 -> (value as Show.Live).id == (source as Show.Live).id
	16 -> { (source as MutableStateHolder).value = value as Boolean ; Unit }
	else -> { (source as MainActivity).run { openStreamShow(value as StreamShowNavigationParameter, null) } ; Unit } }
}
