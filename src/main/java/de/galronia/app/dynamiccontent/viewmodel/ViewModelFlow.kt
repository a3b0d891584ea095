/*
 * A single Flow type whose behaviour is fixed when it is built: which constructor is used decides
 * which fields are set, and collect picks its branch from kind. The first two constructors store a
 * source flow with a view model and take kind from the caller. The third constructor stores
 * several flows with a merge transform and sets kind to 2.
 */
package de.galronia.app.dynamiccontent.viewmodel

import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState
import de.galronia.app.zenvivel.feed.post.PostsFeedCollector
import de.galronia.app.zenvivel.feed.post.PostsViewModel
import de.galronia.app.zenvivel.feed.post.PostsViewModelFilterIsInstanceFlow

import functions.ComposeFunction4

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Flow shared by several sources; kind 0 maps dynamic content elements,
// kind 1 maps the posts feed and any other kind combines the given flows.
class ViewModelFlow : Flow<Any?> {

    private val arrayOfFlows: Array<out Flow<Any?>>?

    private val mergeTransform: ComposeFunction4?

    private val filterIsInstanceWithLifecycleState: PostsViewModelFilterIsInstanceFlow?

    private val userInfoViewModel: PostsViewModel?

    private val modelFilterIsInstance: Flow<List<DynamicContentElementUiState>>?

    private val modelPlus: DynamicContentViewModel?

    private val kind: Int

    constructor(modelFilterIsInstance: Flow<List<DynamicContentElementUiState>>,
            modelPlus: DynamicContentViewModel, kind: Int) {
        this.arrayOfFlows = null
        this.mergeTransform = null
        this.filterIsInstanceWithLifecycleState = null
        this.userInfoViewModel = null
        this.modelFilterIsInstance = modelFilterIsInstance
        this.modelPlus = modelPlus
        this.kind = kind
    }

    constructor(filterIsInstanceWithLifecycleState: PostsViewModelFilterIsInstanceFlow,
            userInfoViewModel: PostsViewModel, kind: Int) {
        this.arrayOfFlows = null
        this.mergeTransform = null
        this.modelFilterIsInstance = null
        this.modelPlus = null
        this.filterIsInstanceWithLifecycleState = filterIsInstanceWithLifecycleState
        this.userInfoViewModel = userInfoViewModel
        this.kind = kind
    }

    constructor(vararg arrayOfFlows: Flow<Any?>, mergeTransform: ComposeFunction4) {
        this.filterIsInstanceWithLifecycleState = null
        this.userInfoViewModel = null
        this.modelFilterIsInstance = null
        this.modelPlus = null
        this.arrayOfFlows = arrayOfFlows
        this.mergeTransform = mergeTransform
        this.kind = 2
    }

    /**
     * collect relies on kind matching the constructor that was used, since each branch
     * force-unwraps only the fields that constructor set; for example, the first constructor with
     * kind 1 would hit null fields and throw.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            0 -> {
                // Each element list from the source is turned into product item models by
                // ViewModelFlowCollector before it is emitted downstream.
                modelFilterIsInstance!!.collect(collector = ViewModelFlowCollector(downstream = collector, viewModel = modelPlus!!))
            }
            1 -> {
                // Values from the lifecycle-filtered posts flow go through PostsFeedCollector,
                // which is given the posts view model.
                filterIsInstanceWithLifecycleState!!.collect(collector = PostsFeedCollector(collector, userInfoViewModel!!))
            }
            else -> {
                // combine emits nothing until every flow has emitted once, then calls
                // mergeTransform with the latest value of each flow whenever any of them emits.
                kotlinx.coroutines.flow.combine(
                    *arrayOfFlows!!,
                    transform = mergeTransform!!
                ).collect(collector)
            }
        }
    }
}
