/*
 * Implements one-argument callbacks whose behaviour is chosen by kind; ref and ref1 hold the two
 * captured values, and p0 is the value passed when the callback runs. Each branch casts ref, ref1
 * and p0 to the types it expects, so pairing a kind with the wrong captured values throws
 * ClassCastException on the first call. The branches cover scroll accounting, filling a lazy grid,
 * password-change events, building a LazyGridState, web view visibility, post carousel events,
 * annotated text taps and address editing. Every branch returns Unit except kind 3, which returns
 * the state it builds, and any kind outside 0 to 6 runs the last branch.
 */
package app.scroll

import android.view.View
import androidx.compose.runtime.internal.ComposableLambdaImpl
import app.chat.model.ChatReactionValidator
import app.compose.callbacks.FilterSuggestionContent
import app.compose.callbacks.IndexedItemGetter
import app.di6.PostsAction
import app.lazygrid.LazyGridScope
import app.nav.api.NavController
import app.nav.api.NavHost
import app.nav.fragment.navController
import app.navigation.navigateWithDirections
import app.state.ScrollDelegate
import app.state.ScrollState
import app.tvschedule.ActionCheckoutViewPagerToAddressEdit
import app.ui.binding.CheckoutBinding
import app.ui.binding.WebContentBinding
import app.ui.compose2.LazyGridState
import app.ui.events.EditAddressAction
import com.ixbefen.chat.corelib.ui.box.composable.activation.model.ActivationLineUiModel
import de.galronia.app.dynamiccontent.fragment.DynamicContentFragment
import de.galronia.app.fragment.CheckoutAddressFragment
import de.galronia.app.personaldata.PersonalDataFragment
import de.galronia.app.personaldata.changepassword.model.ChangeUserPasswordUiEvent
import de.galronia.app.product.detail.fragment.ProductDetailWebViewFragment
import de.galronia.app.zenvivel.feed.post.model.PostsCarouselUiEvent
import de.galronia.app.zenvivel.player.model.ExoPlayerPool
import kotlin.jvm.internal.Ref

/**
 * ref and ref1 are fixed when the callback is created and are read again on every invoke; kind
 * picks which branch uses them.
 */
public class ComposeActionLambda(
    val kind: Int,
    val ref: Any?,
    val ref1: Any?
) : (Any?) -> Any? {
    override fun invoke(p0: Any?): Any? {
        when (kind) {
            0 -> {
                val it_ = ref as Ref.FloatRef
                val onScrollUpdated_ = ref1 as (Float) -> Unit
                // The float ref accumulates the negated sum of all deltas. Example: element 10 and
                // delta 3 gives 7, and 7 is what the callback receives.
                it_.element -= p0 as Float
                onScrollUpdated_.invoke(it_.element)
                return Unit
            }

            1 -> {
                val items_ = ref as List<*>
                val product_ = ref1 as (Any?) -> Any?
                val lazyGridScope_ = p0 as LazyGridScope
                // Adds one grid entry per element of items_, so an empty list adds nothing. Each
                // entry's content comes from the same list together with product_.
                lazyGridScope_.items(items_.size, null, IndexedItemGetter(0, items_), ComposableLambdaImpl(-1117249557, true, FilterSuggestionContent(0, items_, product_)))
                return Unit
            }

            2 -> {
                val fragment_ = ref as PersonalDataFragment
                val navController_: NavController = ref1 as NavHost
                val event_ = p0 as ChangeUserPasswordUiEvent
                // NavigateBack and SubmitPasswordChange are compared with ==, while the three
                // Change events carry a value and are matched by type.
                if (event_ == ChangeUserPasswordUiEvent.NavigateBack) {
                    navController_.navigateUp()
                }

                else {
                    // The three Change events pass the typed text straight to the matching
                    // password callback on the view model.
                    if (event_ is ChangeUserPasswordUiEvent.ChangeCurrentPassword) {
                        fragment_.getChangePasswordViewModel().passwordCallbacks.onCurrentPasswordChanged(event_.value)
                    }

                    else {
                        if (event_ is ChangeUserPasswordUiEvent.ChangeNewPassword) {
                            fragment_.getChangePasswordViewModel().passwordCallbacks.onNewPasswordChanged(event_.value)
                        }

                        else {
                            if (event_ is ChangeUserPasswordUiEvent.ChangeConfirmationPassword) {
                                fragment_.getChangePasswordViewModel().passwordCallbacks.onConfirmationPasswordChanged(event_.value)
                            }

                            else {
                                if (event_ == ChangeUserPasswordUiEvent.SubmitPasswordChange) {
                                    fragment_.getChangePasswordViewModel().submitPasswordChange()
                                }

                                else {
                                    if (event_ == ChangeUserPasswordUiEvent.TrackScreen) {
                                        fragment_.getChangePasswordViewModel().trackScreen()
                                    }

                                    else
                                        throw NoWhenBranchMatchedException()
                                }
                            }
                        }
                    }
                }
                return Unit
            }

            3 -> {
                val scrollState_ = ref as ScrollState
                val scrollDelegate_ = ref1 as ScrollDelegate
                val key_ = p0 as Map<*, *>
                // Builds a new state object on every call from the captured scroll state and
                // delegate and the map argument.
                return LazyGridState(scrollState_, key_, scrollDelegate_)
            }

            4 -> {
                val this_ = ref as ProductDetailWebViewFragment
                val webContentBinding_ = ref1 as WebContentBinding
                val progress_ = p0 as Int
                // The web view stays GONE until loading finishes. Example: progress 99 hides it
                // and 100 shows it.
                webContentBinding_.webView.visibility = if (progress_ >= 100) View.VISIBLE else View.GONE
                return Unit
            }

            5 -> {
                val self_ = ref as DynamicContentFragment
                val exoPlayerPool_ = ref1 as ExoPlayerPool
                val action_ = p0 as PostsCarouselUiEvent
                if (action_ is PostsCarouselUiEvent.SeeAllPostsClicked) {
                    // Seeing all posts always opens the posts screen at the first post.
                    navigateWithDirections(navController = self_.navController(), directions = PostsAction(initiallyOpenedPostIndex = 0))
                }

                else {
                    if (action_ is PostsCarouselUiEvent.PostClicked) {
                        val itemIndex_ = action_.itemIndex
                        val postAndCreatorTrackingInfoKey_ = action_.postAndCreatorTrackingInfoKey
                        // The click is reported to the view model before navigation, and the posts
                        // screen opens at the clicked item's index.
                        self_.getDynamicContentViewModel().onPostClicked(postAndCreatorTrackingInfoKey = postAndCreatorTrackingInfoKey_)
                        navigateWithDirections(navController = self_.navController(), directions = PostsAction(initiallyOpenedPostIndex = itemIndex_))
                    }

                    else {
                        if (action_ is PostsCarouselUiEvent.PlaybackDisposed) {
                            // Frees the pooled player that was keyed by this playback URL once the
                            // carousel no longer plays it.
                            exoPlayerPool_.releasePlayer(action_.playbackUrl)
                        }

                        else {
                            if (action_ is PostsCarouselUiEvent.VisibleItemsChanged) {
                                self_.getDynamicContentViewModel().onVisibleItemsChanged(action_.postAndCreatorTrackingInfoKeys)
                            }

                            else
                                throw NoWhenBranchMatchedException()
                        }
                    }
                }
                return Unit
            }

            6 -> {
                val this_ = ref as ActivationLineUiModel
                val onAnnotatedTextClicked_ = ref1 as (ChatReactionValidator, Boolean) -> Any?
                val offset_ = p0 as Int
                // Looks up annotations at the tapped character, with start and end both set to the
                // offset and this_.username as the third argument, and takes only the first match.
                val annotation_ = this_.message.getStringAnnotations(offset_, offset_, this_.username).firstOrNull()
                if (annotation_ != null) {
                    val username_ = annotation_.value
                    // A tap outside any annotation does nothing. A hit passes the annotation's
                    // value and the model's guest flag to the callback.
                    onAnnotatedTextClicked_.invoke(ChatReactionValidator(username_), this_.isGuest)
                }
                return Unit
            }

            else -> {
                // In this branch ref holds the binding and ref1 holds the fragment, the reverse of
                // the order used by the other branches.
                val formAddress_ = ref as CheckoutBinding
                val this_ = ref1 as CheckoutAddressFragment
                val event_ = p0 as EditAddressAction?
                if (event_?.address == null) {
                    // A null event or an event without an address ends the branch before any state
                    // changes or navigation happen.
                    return Unit
                }

                val viewModel_ = formAddress_.viewModel
                if (viewModel_ != null) {
                    // The current address selection is cleared before the edit screen opens. If
                    // the binding has no view model, this step is skipped.
                    viewModel_.addressSelection?.value = null
                }

                navigateWithDirections(navController = this_.navController(), directions = ActionCheckoutViewPagerToAddressEdit(event_.address, false))
                return Unit
            }
        }
    }
}
