/*
 * Runs one of seven behaviours chosen by kind, with target holding the single captured value. The
 * composable branches read p1 as the Composer and p2 as change flags. The other branches use the
 * two arguments as plain data: a packed size and layout direction, two strings, or a start and end
 * index. Kind 0 builds the debug placeholder screen from eight remembered lambdas, all bound to
 * the same fragment. Every branch returns Unit except kind 1, which returns a PackedOffset.
 */
package app.compose.lambda

import androidx.compose.foundation.layout.p_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.LayoutDirection
import app.alignment.Placement
import app.base.SharedContentLambda
import app.checkout.PackStationAddressViewModel
import app.compose.ComposableLambdaFactory
import app.debug.PlaceholdersPreviewScreen
import app.di.definitions2.PaddingValues2
import app.functions.ComposableContent
import app.immutable.ImmutableListFactory
import app.ixbero.IxbeRoFragment
import app.geometry.ChangedFlags
import app.richtext.ClickableAnnotatedText
import app.text.AnnotatedText
import app.unit.PackedOffset
import app.unit.PackedSize
import app.wishlist.ui.ItemNoteRow
import de.galronia.app.debug.DebugFragment
import de.galronia.app.productlist.impression.ProductListVisibleProductsTrackerDelegate
import de.galronia.app.ixbero.BaseIxbeRoViewModel
import de.galronia.app.zenvivel.common.model.ExoPlayerState
import de.galronia.app.zenvivel.feed.post.compose.VideoFloatingButton
import kotlin.Unit
import kotlin.jvm.functions.Function2

/**
 * Two-argument lambda whose behaviour is selected by [kind].
 */
class ComposeScreenLambda(@JvmField val kind: Int, @JvmField val target: Any?) : Function2<Any?, Any?, Any?> {

    /**
     * Discards its leading Int and forwards kind and target.
     */
    constructor(unused: Int, kind: Int, target: Any?) : this(kind, target)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            0 -> {
                val debugFragment = target as DebugFragment
                val composer = p1 as Composer
                val flags = p2 as Int
                // Runs the content unless the composer may skip it
                if (composer.p(flags and 1, (flags and 3) != 2)) {
                    // The modifier and a padding of 24 on every side are created anew on each pass
                    // through this branch rather than remembered.
                    val modifier = p_2.h(16f, 0.0f, 2, Modifier)
                    val f = 24f
                    val contentPadding = PaddingValues2(f, f, f, f)
                    // The array order fixes the order of the eight entries handed to the screen,
                    // and each wrapper is remembered under its own integer key together with the
                    // composer.
                    PlaceholdersPreviewScreen(
                        ImmutableListFactory.of(
                            arrayOf<ComposableContent>(
                                ComposableLambdaFactory.rememberLambda(
                                    -318063144,
                                    DebugItemLambda(0, debugFragment),
                                    composer
                                ),
                                ComposableLambdaFactory.rememberLambda(
                                    -1650862345,
                                    DebugRowLambda(0, debugFragment),
                                    composer
                                ),
                                ComposableLambdaFactory.rememberLambda(
                                    1311305750,
                                    SharedContentLambda(1, debugFragment),
                                    composer
                                ),
                                ComposableLambdaFactory.rememberLambda(
                                    -21493451,
                                    DebugEntryLambda(0, debugFragment),
                                    composer
                                ),
                                ComposableLambdaFactory.rememberLambda(
                                    -1354292652,
                                    DebugComposeSwitchLambda(0, debugFragment),
                                    composer
                                ),
                                ComposableLambdaFactory.rememberLambda(
                                    1607875443,
                                    DebugFragmentContentLambda(debugFragment),
                                    composer
                                ),
                                ComposableLambdaFactory.rememberLambda(
                                    275076242,
                                    DebugScreenLambda(0, debugFragment),
                                    composer
                                ),
                                ComposableLambdaFactory.rememberLambda(
                                    -1057722959,
                                    DebugSectionLambda(0, debugFragment),
                                    composer
                                )
                            )
                        ),
                        modifier,
                        contentPadding,
                        composer,
                        438
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            1 -> {
                val alignment = target as Placement.VerticalRule
                val size = p1 as PackedSize
                val layoutDirection = p2 as LayoutDirection?
                // x stays 0, y is the aligned position within the height held in the low 32 bits
                val packedOffset = (alignment.align(0, (size.packedValue and 0xffffffffL).toInt()).toLong() and 0xffffffffL) or (0L shl 32)
                PackedOffset(packedOffset)
            }
            2 -> {
                val packStationAddressViewModel = target as PackStationAddressViewModel
                val packstationNumber = p1 as String
                val newValue = p2 as String
                // The second string is stored as the postcode before validate runs, so validation
                // checks the updated address.
                packStationAddressViewModel.deliveryAddress.setPostcode(newValue)
                packStationAddressViewModel.validate()
                Unit
            }
            3 -> {
                val modifier = target as Modifier
                val composer = p1 as Composer
                p2 as Int
                ItemNoteRow(modifier, composer, ChangedFlags.update(1))
                Unit
            }
            4 -> {
                val ixbeRoFragment = target as IxbeRoFragment
                // The two Ints form an inclusive IntRange, so start 3 and end 7 submit indices 3
                // through 7. If start exceeds end, the range is empty but is still submitted.
                val startIndex = p1 as Int
                val endIndex = p2 as Int
                // The view model is fetched on every call, so each range goes to the tracker that
                // the fragment's view model holds at that moment.
                val model: BaseIxbeRoViewModel = ixbeRoFragment.getViewModel()
                val range = IntRange(startIndex, endIndex)
                val tracker: ProductListVisibleProductsTrackerDelegate = model.visibleProductsTracker
                tracker.visibleItemsRanges.submit(range)
                Unit
            }
            5 -> {
                val exoPlayerState = target as ExoPlayerState
                val composer = p1 as Composer
                val flags = p2 as Int
                if (composer.p(flags and 1, (flags and 3) != 2)) {
                    VideoFloatingButton(exoPlayerState, composer, 6)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            else -> {
                // Reached for kind 6 and for any value outside 0 to 5.
                val annotatedText = target as AnnotatedText
                val composer = p1 as Composer
                p2 as Int
                ClickableAnnotatedText(annotatedText, composer, ChangedFlags.update(1))
                Unit
            }
        }
    }
}
