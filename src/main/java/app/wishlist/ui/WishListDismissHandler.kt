/*
 * Serves two callbacks, picked by the type its constructor fixes. Type 0 handles swipe-to-dismiss
 * values: an end-to-start swipe sends SwipeToDelete for the item and index. Type 1 observes state
 * reads: it throws on a read of loadedTabCache and passes each t_2 read, with a computed depth, to
 * depthMap.h.
 */
package app.wishlist.ui

import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.runtime.MutableState

import de.galronia.app.wishlist.model.WishListItemUiModel
import de.galronia.app.wishlist.model.WishListUiEvent

import j0.y_2
import r0.d_2
import t0.t_2
import u.D_2

import kotlin.math.min

class WishListDismissHandler: (Any?)->Any? {
    constructor(loadedTabCache0: y_2, visibleState0: d_2, depthMap0: D_2, index0: Int) : this(1
    )  {
        this.loadedTabCache=loadedTabCache0
        this.visibleState=visibleState0
        this.depthMap=depthMap0
        this.index=index0
    }

    constructor(swipeEnabled0: MutableState<Boolean>, onEvent0: (WishListUiEvent) -> Unit, index0: Int, item0: MutableState<WishListItemUiModel>) : this(0
    )  {
        this.swipeEnabled=swipeEnabled0
        this.onEvent=onEvent0
        this.index=index0
        this.item=item0
    }


    /**
     * Only the type 0 constructor sets this, onEvent and item; the type 1 constructor sets the
     * other three lateinit fields, and each path reads only its own.
     */
    lateinit var swipeEnabled: MutableState<Boolean>

    lateinit var onEvent: (WishListUiEvent) -> Unit

    var index: Int=0

    lateinit var item: MutableState<WishListItemUiModel>

    lateinit var loadedTabCache: y_2

    lateinit var visibleState: d_2

    lateinit var depthMap: D_2

    val type: Int

    private constructor(type0: Int) {type = type0}

    override fun invoke(curState: Any?): Any? {
        return when(this.type) {
            0 -> onDismissValue(curState as SwipeToDismissBoxValue)
                else -> onStateRead(curState)
            }
        }

    fun onStateRead(curState: Any?): Unit {
        if (curState === loadedTabCache) {
            throw IllegalStateException("A derived state calculation cannot read itself")
        }
        if (curState is t_2) {
            // With visibleState.a = 5 and index = 2, curDepth is 3. A negative result from
            // depthMap.d makes fastDepth Int.MAX_VALUE, so 3 is passed on, while a stored value of
            // 1 would win.
            var curDepth = visibleState.a - index
            var anchor = depthMap.d(curState)
            var fastDepth = if (anchor >= 0) depthMap.c[anchor] else Int.MAX_VALUE
            depthMap.h(min(curDepth,fastDepth),curState)
        }
    }

    fun onDismissValue(dismissValue: SwipeToDismissBoxValue): Boolean {
        return when(dismissValue) {
            SwipeToDismissBoxValue.EndToStart -> {
                var result = false
                // The flag works as a latch: the first end-to-start swipe sends the event, sets
                // the flag and returns true, and later swipes return false and send nothing while
                // it stays true.
                if(!swipeEnabled.value)
                {
                    onEvent.invoke(WishListUiEvent.SwipeToDelete(item.value, index))
                    swipeEnabled.value = true
                    result=true
                }
                result
            }

            else -> false
        }

    }
}
