/*
 * Renders one ProductDetailUiState onto a ProductDetailFragment by reading the state and writing
 * to the fragment's views, its view model and its navigation controller. It first hides the error
 * layout, then takes exactly one branch per state kind. Initial resets the bottom bar. Complete
 * binds all product content, sends intro tracking once through the view model's hasPlayedIntro
 * flag, and can open dialogs or child fragments. Error, Navigation, Loading and Toast each handle
 * a narrower job. Most view writes go through the nullable binding or includedBinding, so those
 * writes are skipped while the fragment has no view.
 */
package de.galronia.app.product.detail.fragment

import android.graphics.drawable.PictureDrawable
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.navigation.fragment.findNavController
import com.caverock.androidsvg.SVG
import de.galronia.app.R
import de.galronia.app.main.MainActivity
import de.galronia.app.common.product.model.BadgeUiModel
import de.galronia.app.common.product.model.BadgeUiModel.Companion.resolveLabel
import de.galronia.app.presentation.productdetail.ProductDetailUiEvent
import de.galronia.app.product.detail.model.ProductDetailNavArgs
import de.galronia.app.product.detail.model.ProductDetailUiModel
import de.galronia.app.product.detail.model.ProductDetailUiState
import de.galronia.app.product.detail.model.VariantDimensionNavArgs
import de.galronia.app.ixbero.fragments.IxbeRoSliderFragment
import de.galronia.app.ixbero.model.IxbeRoNavArgs
import de.galronia.app.util.text.clickable
import device.isTablet
import fragmentext.findMenuItem
import fragmentext.showToastRes
import fragmentext.showToastText
import fragmentext.showsThumbnails
import logging.Logger
import Xl.MediaCarouselAdapter
import app.di6.AddToBasketRecommendationsDialogDirections
import app.di6.PdfAction
import app.di6.ProductDetailAction
import app.di6.ProductDetailWebViewAction
import app.di6.RegisterForRenreZoDirections
import app.di6.VariantDimensionDialogAction
import app.di6.VariantDimensionDialogCopyAction
import navigation.safeNavigate
import viewext.setTextIfNotNullOrBlank

/**
 * The function keeps no state of its own. Repeated Complete states are handled only through view
 * checks (the visibility of webViewLayout and relatedContainer, the current navigation
 * destination) and the view model's hasPlayedIntro flag.
 */
fun applyNextState(
    fragment: ProductDetailFragment,
    state: ProductDetailUiState,
) {
    // The error layout is hidden for every state, so it stays visible only while Error states keep
    // re-showing it. A Toast or Navigation state after an error also hides it.
    fragment.binding?.let { binding ->
        binding.errorLayout.root.isVisible = false
    }

    when (state) {
        is ProductDetailUiState.Initial -> {
            // Initial puts the bottom bar in its compact form: buy-now and RenreZo hidden, height
            // bottom_bar_height_replacing_actions, add-to-basket top margin zero. The Complete
            // branch later recomputes these same properties.
            fragment.binding?.let { binding ->
                binding.bottomBar.buttonBuyNow.isVisible = false
                binding.bottomBar.buttonRenreZo.isVisible = false
                binding.bottomBar.root.apply {
                    // On phones the bar starts moved out of sight by its own height
                    translationY =
                        if (fragment.isTablet()) 0f else resources.getDimension(
                            R.dimen.bottom_bar_height_replacing_actions
                        )
                    // The height uses getDimensionPixelSize and translationY uses getDimension of
                    // the same resource, so on phones the offset matches the bar height.
                    updateLayoutParams {
                        height =
                            resources.getDimensionPixelSize(R.dimen.bottom_bar_height_replacing_actions)
                    }
                }
                (binding.bottomBar.buttonAddToBasket.layoutParams as ConstraintLayout.LayoutParams).apply {
                    // The params object is changed in place and passed back through
                    // setLayoutParams so the button lays itself out again. The cast throws if the
                    // button does not sit in a ConstraintLayout.
                    topMargin = 0
                }.let(binding.bottomBar.buttonAddToBasket::setLayoutParams)
            }
        }

        is ProductDetailUiState.Complete -> {
            val uiModel = state.productDetailUiModel
            // A redirect intent takes priority over everything else. The activity is started and
            // the function returns at once, so no content below is bound for this state.
            uiModel.redirectIntent?.let {
                fragment.startActivity(it)
                return
            }
            fragment.setContentVisible(true)
            fragment.binding?.viewLoading?.visibility = View.GONE
            // The wish list menu item is shown once content is complete. Loading.Product hides it
            // again.
            findMenuItem(fragment, R.id.product_detail_menu_item_view_wish_list, fragment.toolbarMenu())?.isVisible =
                true
            // The flag lives on the view model, so intro tracking runs once per view model even
            // when Complete is delivered many times, for example after each quantity change.
            if (!fragment.viewModel.hasPlayedIntro) {
                fragment.viewModel.hasPlayedIntro = true
                // Only the Shake entry adds extra tracking events. Its SKU comes from the
                // navigation args, not from uiModel.
                when (val navArgs = fragment.navArgs.value) {
                    is ProductDetailNavArgs.Shake -> {
                        // The shake's product is tracked before the shake screen.
                        fragment.viewModel.sendEvent(
                            ProductDetailUiEvent.TrackShakeProduct(
                                navArgs.sku
                            )
                        )

                        fragment.viewModel.sendEvent(
                            ProductDetailUiEvent.TrackShakeScreen
                        )
                    }

                    else -> Unit
                }
                // The page view follows any shake events.
                ProductDetailUiEvent.TrackScreen(
                    (fragment.viewModel.voucherInfoFlow.value as? ProductDetailUiModel.VoucherInfo.Completed.Valid)?.code
                ).let(fragment.viewModel::sendEvent)
            }

            // Only layouts with a video container play the product video inline
            uiModel.videoItem
                ?.takeIf { fragment.isTablet() && fragment.binding?.videoContainer != null }
                ?.let { videoItem ->
                    fragment.binding?.let { binding ->
                        binding.videoContainer?.let { videoContainer ->
                            val playerContainer = binding.playerContainer
                            // The inline player needs both the video container and the player
                            // container. If only the video container exists, a log line is written
                            // and the video is not set up.
                            if (playerContainer != null) {
                                videoContainer.isVisible = true
                                // The navigation args carry no start position: the video starts at its beginning.
                                fragment.setupPlayer(
                                    videoItem.videoUri,
                                    videoItem.previewUrl,
                                    playerContainer.root,
                                    startPosition = 0L,
                                    title = uiModel.brand,
                                )
                            } else {
                                Logger.log("videoItem was available but not the playerView!")
                            }
                        }

                        // The overlay is shown whenever a binding exists in this path, whether or
                        // not the player was set up above.
                        binding.videoOverlay?.isVisible = true
                    }
                } ?: run {
                // This runs when there is no video item, on phones, or when the layout has no
                // video container. In those cases the container is hidden.
                fragment.binding?.videoContainer?.isVisible = false
            }

            val mediaCarousel = uiModel.mediaCarousel
            mediaCarousel?.let {
                fragment.binding?.let { binding ->
                    val imagePager = binding.imagePager
                    // A carousel is present, so the media error view is hidden. A null carousel
                    // shows that view instead, further down.
                    binding.imageMediaError.isVisible = false
                    val mediaItems = mediaCarousel.mediaList
                    val currentItemIndex = mediaCarousel.selectedPosition

                    // The check amounts to more than one item. With 3 items the indicator is shown
                    // and scrolled to selectedPosition. With 0 or 1 item the indicator and the
                    // thumbnails are hidden.
                    if (mediaItems.isNotEmpty() && mediaItems.size != 1) {
                        fragment.binding?.let {
                            it.recyclerMediaIndicator.isVisible = true
                            it.recyclerMediaIndicator.scrollToPosition(currentItemIndex)
                        }
                        // Thumbnails get the full media list. The list is scrolled only for an
                        // index above -1, so -1 means nothing is selected.
                        if (showsThumbnails(fragment)) {
                            fragment.thumbnailAdapter.value.submitList(mediaItems)

                            if (currentItemIndex > -1) {
                                fragment.binding?.thumbnailList?.scrollToPosition(currentItemIndex)
                            }
                        }
                    } else {
                        fragment.binding?.let {
                            it.recyclerMediaIndicator.isVisible = false
                            it.thumbnailList?.isVisible = false
                        }
                    }

                    // The block yields the pager to scroll, or null. With null, both adapters
                    // still receive the new list and only the final setCurrentItem is skipped. The
                    // comparison with false is also false when the binding is null.
                    runCatching {
                        // The pager is only scrolled when a valid index is set and the user is not dragging it
                        if (currentItemIndex > -1 && fragment.binding?.imagePager?.isFakeDragging == false) {
                            imagePager
                        } else {
                            null
                        }
                    }.onSuccess { pagerWrapper ->
                        if (imagePager.adapter == null) imagePager.adapter =
                            MediaCarouselAdapter { videoUri ->
                                fragment.onMediaClicked(videoUri)
                            }

                        (imagePager.adapter as? MediaCarouselAdapter)?.let { adapter ->
                            runCatching {
                                // A failed submit is logged with the SKU text and does not stop
                                // the related adapter from getting the list.
                                adapter.submitList(mediaItems)
                            }.onFailure {
                                Logger.error(
                                    it,
                                    "Could not load product images for product: ${binding.sku.text}"
                                )
                            }
                        }

                        // The same media list goes to relatedAdapter, and its failures are logged
                        // on their own.
                        runCatching {
                            fragment.relatedAdapter.value.submitList(mediaItems)
                        }.onFailure {
                            Logger.error(
                                it,
                                "Could not load product images indicator for product: ${binding.sku.text}"
                            )
                        }

                        // setCurrentItem with false jumps without animation. For example,
                        // selectedPosition 2 shows the third item directly.
                        pagerWrapper?.let { pager ->
                            pager.requestTransform()
                            pager.setCurrentItem(mediaCarousel.selectedPosition, false)
                        }
                    }.onFailure {
                        // This onFailure only sees exceptions from the index check. The onSuccess
                        // action runs outside that runCatching, which is why its submits carry
                        // their own runCatching.
                        Logger.error(
                            it,
                            "Could not display product images for product with SKU: ${binding.sku.text}"
                        )
                    }
                }
            } ?: run {
                fragment.binding?.imageMediaError?.isVisible = true
            }

            // The URL is loaded only while the web view is GONE. The first Complete with a URL
            // loads it and makes the view visible, so later Complete states do not reload it.
            uiModel.webViewUrl?.let { url ->
                fragment.binding?.let { binding ->
                    binding.webViewLayout.takeIf { it.visibility == View.GONE }?.let { layout ->
                        layout.visibility = View.VISIBLE
                        fragment.binding?.descriptionContainer?.isVisible = true
                        layout.loadUrl(url)
                        // A click on the web view area is handled as a click on the description.
                        layout.setOnClickListener {
                            fragment.onDescriptionClicked()
                        }
                    }
                }
            }

            // Each of the four action rows is bound from one uiModel field together with its own
            // click handler. If includedBinding is null, all four are skipped.
            fragment.includedBinding?.let { includedBinding ->
                ProductDetailFragment.bindActionRow(includedBinding.actionRowOne.root, uiModel.productInformationLabel) {
                    fragment.onActionRowOneClicked()
                }
            }

            fragment.includedBinding?.let { includedBinding ->
                ProductDetailFragment.bindActionRow(includedBinding.actionRowTwo.root, uiModel.ingredientsQuickLink) {
                    fragment.onActionRowTwoClicked()
                }
            }

            fragment.includedBinding?.let { includedBinding ->
                ProductDetailFragment.bindActionRow(includedBinding.actionRowThree.root, uiModel.legalQuickLink) {
                    fragment.onActionRowThreeClicked()
                }
            }

            fragment.includedBinding?.let { includedBinding ->
                ProductDetailFragment.bindActionRow(includedBinding.actionRowFour.root, uiModel.energyInformationQuickLink) {
                    fragment.onActionRowFourClicked()
                }
            }

            fragment.binding?.detailContent?.isVisible = true

            // The compose content is set again on every Complete that has a selection list. The
            // strategy disposes the composition when the view tree's lifecycle is destroyed, so it
            // does not outlive the fragment view.
            uiModel.dimensionSelectionList?.let { dimensionSelection ->
                fragment.binding?.dimensionComposeView?.apply {
                    setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                    setContent {
                        fragment.DimensionSelectionContent(dimensionSelection)
                    }
                }
                // The container is only ever made visible here. A null selection list leaves its
                // visibility as it was.
                fragment.binding?.dimensionContainer?.visibility =
                    View.VISIBLE
            }

            // A clicked dimension opens the variant dialog with its label, selected value and all
            // values. The Shake entry uses a different action class for the same destination.
            uiModel.clickedDimension?.let { clickedDimension ->
                val dimensionArgs = VariantDimensionNavArgs(
                    clickedDimension.dimensionTypeUiLabel,
                    clickedDimension.selectedDimensionForType,
                    clickedDimension.dimensionValues,
                )

                val pair = when (fragment.navArgs.value) {
                    is ProductDetailNavArgs.Shake -> R.id.nav_product_detail to
                            VariantDimensionDialogCopyAction(
                                dimensionArgs
                            )

                    else -> R.id.nav_product_detail to
                            VariantDimensionDialogAction(
                                dimensionArgs
                            )
                }

                val navController = fragment.findNavController()
                // Navigation happens only while the product detail screen is the current
                // destination. When Complete arrives again with the dialog already on top, no
                // second dialog opens.
                if (navController.currentDestination?.id == pair.first) {
                    navController.safeNavigate(pair.second)
                }
            }

            val stickyLayoutActions = uiModel.stickyLayoutActions
            // The bottom bar is reconfigured only for an unbound sticky layout or on tablets,
            // otherwise bottomBarType is null. isLargeLayout is true when either extra button is
            // visible. Example: a phone, an unbound layout and buy-now visible give height and
            // translationY bottom_bar_height_replacing_actions_ly and a top margin of
            // bottom_bar_margin_top_ly.
            fragment.binding?.let { binding ->
                val bottomBarType =
                    if (stickyLayoutActions.isStickyProductDetailActionsLayoutUnbound || fragment.isTablet()) binding.bottomBar else null
                val isLargeLayout = stickyLayoutActions.isButtonBuyNowVisible || stickyLayoutActions.isButtonRenreZoVisible

                bottomBarType?.let { view ->
                    view.buttonBuyNow.isVisible =
                        stickyLayoutActions.isButtonBuyNowVisible
                    view.buttonRenreZo.isVisible =
                        stickyLayoutActions.isButtonRenreZoVisible
                    val barHeight =
                        if (isLargeLayout) R.dimen.bottom_bar_height_replacing_actions_ly
                        else R.dimen.bottom_bar_height_replacing_actions
                    view.root.apply {
                        // Phones offset the bar by its own height, as in Initial. Tablets keep it
                        // in place.
                        translationY =
                            if (!fragment.isTablet()) fragment.resources.getDimension(
                                barHeight
                            ) else 0f
                        updateLayoutParams {
                            height = fragment.resources.getDimensionPixelSize(barHeight)
                        }
                    }

                    (view.buttonAddToBasket.layoutParams as ConstraintLayout.LayoutParams).apply {
                        topMargin =
                            if (isLargeLayout) fragment.resources.getDimensionPixelSize(R.dimen.bottom_bar_margin_top_ly)
                            else 0
                    }.let(view.buttonAddToBasket::setLayoutParams)
                }

                // The variant container height follows isLargeLayout even when the bottom bar
                // itself was not reconfigured above.
                val variantContainerHeight =
                    when (isLargeLayout) {
                        true -> R.dimen.bottom_bar_height_replacing_actions_ly
                        false -> R.dimen.bottom_bar_height_replacing_actions
                    }.let(fragment.resources::getDimensionPixelSize)
                binding.variantContainer?.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    height = variantContainerHeight
                }
            }

            // Both progress bars are hidden once content is complete. Only the Loading branch
            // turns one of them on.
            fragment.setCartBarVisible(false)
            fragment.setStockBarVisible(false)

            fragment.binding?.let { binding ->
                binding.bottomBar.basketBar.let {
                    it.addToBasketText.text = stickyLayoutActions.currentQuantity
                    // The two controls are enabled separately: the animated view by the increase
                    // rule, the text view by the decrease rule.
                    it.addToBasketAnimatedVectorView.isEnabled = stickyLayoutActions.isIncreaseQuantityAllowed
                    it.addToBasketTextView.isEnabled = stickyLayoutActions.isDecreaseQuantityAllowed
                }
            }

            // The cart result is part of the state. NoItemAdded shows its message as a toast,
            // ItemAdded opens the recommendations dialog with the variant SKU and image, and null
            // does nothing.
            when (val shoppingCartOperationResult = stickyLayoutActions.shoppingCartOperationResultUiModel) {
                is ProductDetailUiModel.ShoppingCartOperationResultUiModel.NoItemAdded ->
                    showToastRes(shoppingCartOperationResult.messageRes, fragment)

                is ProductDetailUiModel.ShoppingCartOperationResultUiModel.ItemAdded -> {
                    fragment.getNavController().safeNavigate(
                        AddToBasketRecommendationsDialogDirections(
                            shoppingCartOperationResult.variantSku,
                            shoppingCartOperationResult.imageUrl,
                        )
                    )
                }

                null -> Unit
            }

            // The slider is added only while relatedContainer is hidden. Making the container
            // visible before the commit marks it as filled, so later Complete states do not add a
            // second slider fragment.
            uiModel.recommendations?.let { uiModelRecommendations ->
                fragment.binding?.let { binding ->
                    if (!binding.relatedContainer.isVisible) {
                        val frag: Fragment = IxbeRoSliderFragment()
                        // The bundle keys are plain strings, so they must match the keys the
                        // slider fragment reads from its arguments.
                        frag.arguments = bundleOf(
                            "product_tiles_fragment_args" to IxbeRoNavArgs.Recommendations.ProductDetail(
                                uiModelRecommendations.skuList,
                                uiModelRecommendations.title,
                            ),
                            "infinite_scrolling" to false,
                            "recommendations_origin" to true,
                        )
                        binding.relatedContainer.isVisible = true
                        // allowStateLoss lets the commit run even after the fragment state has
                        // been saved, at the cost of the transaction possibly being lost if the
                        // state is restored.
                        fragment.childFragmentManager.commit(allowStateLoss = true) {
                            add(R.id.related_container, frag)
                        }
                    }
                }
            }

            fragment.binding?.let { binding ->
                binding.title.apply {
                    // Besides the title, this block sets the SKU label and the brand. The brand
                    // goes into two views.
                    text = uiModel.productName
                    binding.sku.text = uiModel.productSkuLabel
                    binding.brandView.text = uiModel.brand
                    binding.includedDetailInfo.infoText.text = uiModel.brand
                    // The compiled model always has a title, so the title is always clickable.
                    uiModel.productName.let { title ->
                        setOnClickListener {
                            // The listener passes the product name that was captured when this
                            // state was bound.
                            fragment.onTitleClicked(title)
                        }
                    }
                }
            }

            uiModel.badge?.let { badge ->
                fragment.binding?.let { binding ->
                    binding.badgeView.let { view ->
                        val text = badge.resolveLabel(view.context)
                            .takeUnless { it.isEmpty() }
                        // The badge is shown only when its resolved label is not empty. An empty
                        // label leaves the badge view's visibility unchanged.
                        text?.let {
                            view.isVisible = true
                            view.text = it
                            // The background comes from backgroundResourceId.value, which is
                            // applied together with the label.
                            view.setBackgroundResource(badge.backgroundResourceId.value)
                        }
                    }
                }
            }

            uiModel.price?.let { priceUiModel ->
                fragment.binding?.let { binding ->
                    binding.priceText.text = priceUiModel.price
                    // These setters hide a view whose value is null or blank.
                    binding.textSavingsPercent.setTextIfNotNullOrBlank(priceUiModel.savingsPercent)
                    // priceText is always set when a price exists. The optional labels below may
                    // hide their views.
                    binding.textStrikethroughPrice.setTextIfNotNullOrBlank(priceUiModel.strikethroughPriceLabel)
                    binding.textMetricPrice.setTextIfNotNullOrBlank(priceUiModel.metricPriceLabel)
                    binding.textExpirationDateAndPromotionInformation.setTextIfNotNullOrBlank(
                        priceUiModel.label
                    )
                    // The legal price block is shown only when the flag is true. When it is false,
                    // nothing here hides views that were shown earlier.
                    if (priceUiModel.isPriceLegalTextDisplayed) {
                        fragment.binding?.let { container ->
                            container.textPriceInformation.isVisible = true
                            // Reference values hide their view when null or blank.
                            container.textReferencePrice.setTextIfNotNullOrBlank(priceUiModel.referencePriceLabel)
                            container.textReferenceSavingsPercent.setTextIfNotNullOrBlank(priceUiModel.referencePriceSavingsPercent)

                            container.imagePriceInformation.let {
                                it.isVisible = true
                                it.setOnClickListener {
                                    // The info icon is made visible and clickable only together
                                    // with the legal price text.
                                    fragment.onPriceInformationClicked()
                                }
                            }
                        }
                    }
                }
            }

            uiModel.availability?.let { availability ->
                fragment.binding?.let { binding ->
                    binding.availabilityText.let { availabilityText ->
                        availabilityText.isVisible = availability.showVariantWarning
                        // The warning text is always set, but its visibility depends only on
                        // showVariantWarning.
                        availabilityText.text = availability.stockWarningLabel
                    }

                    binding.bottomBar.let { view ->
                        view.basketBar.root.isVisible = !availability.isSoldOut
                        view.buttonAddToBasket.isEnabled = !availability.isSoldOut
                        view.buttonAddToBasket.text = availability.basketButtonLabel
                        view.buttonBuyNow.isEnabled = !availability.isSoldOut
                    }
                }
            }

            uiModel.note?.let { note ->
                fragment.binding?.let { binding ->
                    binding.noteText.let { noteText ->
                        noteText.isVisible = true
                        // The note view is shown only for a non-null note. A null note leaves it
                        // as it was.
                        noteText.text = note
                    }
                }
            }

            // A null wishListVisible counts as false, so the container is hidden.
            fragment.binding?.reviewContainer?.isVisible =
                uiModel.wishListVisible ?: false
            fragment.binding?.ratingsContainer?.isVisible =
                uiModel.reviewsVisible

            // imagesCount is null when there is no media carousel. The energy layout is shown when
            // an icon, a class label, or both exist.
            uiModel.energyInformation?.let { energyInformation ->
                val imagesCount = mediaCarousel?.mediaList?.size
                fragment.binding?.let { binding ->
                    val label = energyInformation.energyClass
                    val iconString = energyInformation.iconSvg
                    if (iconString != null || label != null) {
                        binding.layoutEnergyEfficiency.isVisible = true
                        if (iconString != null) {
                            binding.imageEnergyEfficiency.let { image ->
                                image.isVisible = true

                                // The energy label comes as SVG markup
                                val picture = SVG.getFromString(iconString).renderToPicture()
                                image.setImageDrawable(PictureDrawable(picture))
                                // The icon is clickable only when a label URL and a carousel
                                // exist. The click moves the pager to the index equal to the image
                                // count, for example position 4 for four images.
                                if (energyInformation.labelUrl != null && imagesCount != null) {
                                    image.setOnClickListener {
                                        binding.imagePager.currentItem = imagesCount
                                    }
                                }
                            }
                        }
                        // The class text view is shown and made clickable here. Its text is not
                        // set in this function.
                        if (label != null) {
                            binding.textEnergyEfficiency.let {
                                it.isVisible = true
                                it.setOnClickListener {
                                    fragment.onEnergyEfficiencyClicked()
                                }
                            }
                        }
                    }
                }
            }

            fragment.binding?.legalText?.let { legalText ->
                legalText.isVisible = true
                // The delivered-by text is chosen by isNew. The terms substring inside it becomes
                // a clickable link.
                val legalString =
                    fragment.getString(
                        if (uiModel.isNew) R.string.Pdp_Deliveredby_Neu else R.string.Pdp_Deliveredby
                    )

                // LinkMovementMethod is what lets the clickable span inside the text receive taps.
                legalText.movementMethod = LinkMovementMethod.getInstance()

                val termsString = fragment.getString(R.string.Pdp_DeliveredBy_Terms)

                legalText.text = legalString.clickable(
                    termsString,
                    asLink = true,
                ) {
                    fragment.onTermsClicked()
                }
            }
            // The delivery info is shown unless return information is hidden.
            fragment.binding?.deliveryInfo?.isVisible =
                !uiModel.isReturnInformationHidden

            // invalidateOptionsMenu makes the activity rebuild the options menu after the content
            // changes.
            fragment.activity?.invalidateOptionsMenu()
        }

        is ProductDetailUiState.Error -> {
            // The error text comes either from a formatted message or from a string resource. The
            // retry button and the image come from the same Error state.
            fragment.binding?.let { binding ->
                binding.errorLayout.let { viewBinding ->

                    when (val error: ProductDetailUiState.Error = state) {
                        is ProductDetailUiState.Error.WithFormattedMessage ->
                            viewBinding.textErrorMessage.text = error.formattedMessage

                        is ProductDetailUiState.Error.WithResourceId ->
                            viewBinding.textErrorMessage.setText(error.messageResourceId)
                    }

                    viewBinding.buttonRetry.let { actionButton ->
                        actionButton.setText(R.string.dropdown_info_dialog_action_text)
                        actionButton.setOnClickListener {
                            fragment.onRetryClicked()
                        }
                        // The retry button always gets its label and listener, but it is shown
                        // only when retry is allowed.
                        actionButton.isVisible = state.isRetryAllowed
                    }
                    viewBinding.imageError.setImageResource(state.drawableRes)

                }
                // Content and loading are hidden and the error layout is shown again after the
                // reset at the top. The scroll view stays visible only on tablets.
                fragment.setContentVisible(false)
                binding.viewNestedScroll.isVisible = fragment.isTablet()
                binding.errorLayout.root.isVisible = true
                binding.viewLoading.isVisible = false
            }
            // A failed shake entry still has to end the shake flow
            val navArgs = fragment.navArgs.value
            // These shake events are not guarded by hasPlayedIntro, so each Error state on a Shake
            // entry sends them again.
            when (navArgs) {
                is ProductDetailNavArgs.Shake -> {
                    fragment.viewModel.sendEvent(
                        ProductDetailUiEvent.TrackShakeProduct(
                            navArgs.sku
                        )
                    )

                    fragment.viewModel.sendEvent(
                        ProductDetailUiEvent.TrackShakeScreen
                    )
                }

                else -> Unit
            }
        }

        is ProductDetailUiState.Navigation -> when (val navigation: ProductDetailUiState.Navigation = state) {
            is ProductDetailUiState.Navigation.Basket -> {
                (fragment.requireActivity() as? MainActivity)?.navigateToTab(MainActivity.NavigationTabPosition.Basket)
            }

            is ProductDetailUiState.Navigation.ProductDetail -> {
                // Only navigation to another product detail page is wrapped in runCatching, and
                // its failure is only logged. The other navigations here are not wrapped.
                runCatching {
                    fragment.getNavController().safeNavigate(
                        ProductDetailAction(
                            navigation.navArgs
                        )
                    )
                }.onFailure {
                    Logger.error(it, "Couldn't navigate to PDP from itself")
                }
            }

            is ProductDetailUiState.Navigation.RenreZo -> fragment.getNavController().safeNavigate(
                RegisterForRenreZoDirections(
                    navigation.variant
                )
            )

            is ProductDetailUiState.Navigation.Pdf -> {
                // The PDF screen receives the state's pdfNavArgs unchanged.
                fragment.getNavController().safeNavigate(
                    PdfAction(navigation.pdfNavArgs)
                )
            }

            is ProductDetailUiState.Navigation.WebView -> {
                // The web view screen receives the state's own navigation args.
                fragment.getNavController().safeNavigate(
                    ProductDetailWebViewAction(
                        navigation.productDetailWebViewNavArgs
                    )
                )
            }
        }

        is ProductDetailUiState.Loading -> {
            // Both bars are hidden first so at most one shows: the cart bar for AddToBasket, the
            // stock bar for OneClickBuy.
            fragment.setCartBarVisible(false)
            fragment.setStockBarVisible(false)
            when (val loading: ProductDetailUiState.Loading = state) {
                is ProductDetailUiState.Loading.AddToBasket -> {
                    fragment.setCartBarVisible(true)
                }

                is ProductDetailUiState.Loading.OneClickBuy -> {
                    fragment.setStockBarVisible(true)
                }

                is ProductDetailUiState.Loading.Product -> {
                    // Loading a product shows the loading view, hides the content and hides both
                    // wish list menu items.
                    fragment.binding?.viewLoading?.visibility = View.VISIBLE
                    fragment.setContentVisible(false)
                    findMenuItem(fragment, R.id.product_detail_menu_item_view_wish_list, fragment.toolbarMenu())
                        ?.isVisible =
                        false
                    fragment.wishListMenuItem()?.isVisible = false
                }

                is ProductDetailUiState.Loading.WishList -> {
                    // A wish list operation disables the menu item rather than hiding it.
                    fragment.wishListMenuItem()
                        ?.isEnabled =
                        false
                }
            }
        }

        is ProductDetailUiState.Toast -> when (val toast: ProductDetailUiState.Toast = state) {
            is ProductDetailUiState.Toast.WithResourceId -> {
                // Resource and formatted toasts use separate helpers with different argument
                // orders.
                showToastRes(toast.messageResourceId, fragment)
            }

            is ProductDetailUiState.Toast.WithFormattedMessage -> {
                showToastText(fragment, toast.formattedMessage)
            }
        }
    }
}
