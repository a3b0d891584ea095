/*
 * Dispatches on kind to one of thirteen numbered branches (0 to 12) or a fallback. Each branch
 * casts the captured target and the call argument to the types it expects. The branches close an
 * engine, place layout items, read or write state holders, update views and a pager, forward a
 * feed event, or set progress semantics. Branch 1 returns a mapped index, branch 4 returns a
 * Boolean and branch 7 returns the target itself, while the rest return Unit. Any kind outside 0
 * to 12 runs the fullscreen player title update.
 */
package app.http.client

import androidx.compose.ui.layout.v_2
import androidx.compose.ui.semantics.b_2
import androidx.viewpager2.widget.ViewPager2
import app.sort.ProgressRangeInfo
import app.sort.SemanticsScope
import basket.BasketViewHolder
import de.galronia.app.activity.PlayerFullscreenActivity
import de.galronia.app.domain.zenvivel.common.model.Show
import de.galronia.app.fragment.AddressEditFragment
import de.galronia.app.fragment.MyOrderDetailsFragment
import de.galronia.app.product.detail.model.ProductDetailUiModel
import de.galronia.app.zenvivel.creatorprofile.CreatorProfileFragment
import de.galronia.app.zenvivel.feed.model.StreamsFeedUiEvent
import de.galronia.app.tvshow.model.TvShowHeadlineUiModel
import index.IndexMapper
import layoutitems.PositionedItem
import packed.PackedColor
import packed.SizeConverter
import preconditions.Preconditions
import state.MutableStateHolder

class UiUpdateFunction(private val kind: Int, private val target: Any?) : (Any?) -> Any? {

    override fun invoke(argument: Any?): Any? {
        return when (kind) {
            0 -> {
                val engine = target as io.ktor.client.engine.a_2
                engine.close()
                Unit
            }
            1 -> (target as IndexMapper).map(argument as Int)
            2 -> {
                val placeable = target as v_2
                v_2.a_2.s(argument as v_2.a_2, placeable, 0, 0)
                Unit
            }
            3 -> {
                val items = target as ArrayList<*>
                val scope = argument as v_2.a_2
                val size = items.size
                // Visits every positioned item and every placeable in it, and places each one at
                // its own stored offset plus the item's visual offset.
                for (i in 0 until size) {
                    val item = items[i] as PositionedItem
                    val placeables: List<v_2> = item.placeables
                    val reversePlacement = item.reversePlacement
                    // Int.MIN_VALUE means no layout position has been set; Preconditions.fail is
                    // called before any of that item's placeables are handled.
                    if (item.layoutPosition == Int.MIN_VALUE) {
                        Preconditions.fail("position() should be called first")
                    }
                    val count = placeables.size
                    for (index in 0 until count) {
                        val placeable = placeables[index]
                        val offsets = item.offsets
                        // offsets holds two ints per placeable, so placeable 1 reads offsets[2] as
                        // the upper half of the packed value and offsets[3] as the lower half.
                        val base = index * 2
                        val high = offsets[base]
                        // Offsets are stored as pairs packed into one long (first value in the upper half)
                        val offset = SizeConverter.plus(
                            (offsets[base + 1].toLong() and 0xffffffffL) or (high.toLong() shl 32),
                            item.visualOffset
                        )
                        // The item's reversePlacement flag selects one of two placement calls, and
                        // the same call is used for all of its placeables.
                        if (reversePlacement) {
                            v_2.a_2.E(scope, placeable, offset)
                        } else {
                            v_2.a_2.A(scope, placeable, offset)
                        }
                    }
                }
                Unit
            }
            4 -> {
                val holder = target as BasketViewHolder
                @Suppress("UNCHECKED_CAST")
                val list = argument as MutableList<Any?>
                // Adds the current state's value to the list only when a current state exists, and
                // returns whether anything was added.
                if (holder.state.current() != null) {
                    val item = holder.state.current()!!
                    list.add(item.value)
                    true
                } else {
                    false
                }
            }
            5 -> {
                val carousel = target as ProductDetailUiModel.MediaCarousel
                val pager = argument as ViewPager2
                // Scrolling is animated only when animateScroll is true and skipAnimation is
                // false; with animateScroll true and skipAnimation true, the pager jumps straight
                // to selectedIndex.
                pager.setCurrentItem(carousel.selectedIndex, carousel.animateScroll && !carousel.skipAnimation)
                Unit
            }
            6 -> {
                (target as CreatorProfileFragment).viewModel.reload()
                Unit
            }
            // Casts the target and returns it; the argument is ignored.
            7 -> target as Show.Live
            8 -> {
                val fragment = target as AddressEditFragment
                val textRes = argument as Int
                // textRes is used as a string resource id, and nothing is set when the input
                // layout has no edit text.
                fragment.binding.selectionInputLayout.editText?.setText(textRes)
                Unit
            }
            9 -> {
                val fragment = target as MyOrderDetailsFragment
                val adapter = fragment.adapter
                @Suppress("UNCHECKED_CAST")
                adapter.items = argument as List<Nothing>
                adapter.refresh()
                Unit
            }
            10 -> {
                @Suppress("UNCHECKED_CAST")
                val onEvent = target as (Any?) -> Any?
                val range = argument as IntRange
                // Wraps the visible index range in a live-feed event and passes that event to the
                // captured handler.
                onEvent.invoke(StreamsFeedUiEvent.VisibleItemsEvent.LiveFeedVisibleItemsChanged(range))
                Unit
            }
            11 -> {
                val holder = target as MutableStateHolder
                val color = argument as PackedColor
                // Stores a new PackedColor built from the argument's packed value, so the holder
                // receives a fresh instance.
                holder.value = PackedColor(color.value)
                Unit
            }
            12 -> {
                val progress = target as () -> Any?
                val scope = argument as SemanticsScope
                // Reads the progress from the captured lambda on every call. Any Number, such as
                // an Int or a Double, is converted to a Float and reported with the range 0 to 1.
                b_2.e(scope, ProgressRangeInfo((progress.invoke() as Number).toFloat(), 0.0f..1.0f))
                Unit
            }
            else -> {
                val activity = target as PlayerFullscreenActivity
                // Views are updated only when a binding exists and canUpdateViews() returns true.
                // A null model sets every text to null, and absent secondary views are skipped.
                val model = argument as TvShowHeadlineUiModel?
                activity.binding?.takeIf { activity.canUpdateViews() }?.let { binding ->
                    binding.titleText.text = model?.title
                    binding.titleTextSecondary?.text = model?.title
                    binding.subtitleText.text = model?.subtitle
                    binding.subtitleTextSecondary?.text = model?.subtitle
                }
                Unit
            }
        }
    }
}
