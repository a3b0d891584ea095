package navigation

import androidx.collection.SparseArrayCompat
import androidx.collection.valueIterator
import app.nav.api.NavDeepLinkRequest
import app.nav.api.NavDestination
import app.nav.api.NavGraph

/**
 * Holds the child destinations of [graph] and looks up destinations and deep links among them.
 */
class NavGraphNodes(val graph: NavGraph) {

    /**
     * 0 means no start destination; setStartDestinationRoute stores 0 when the route is null.
     */
    var startDestinationId: Int = 0
    var startDestinationName: String? = null
    var startDestinationRoute: String? = null

    /** Child destinations of [graph], keyed by their id. */
    val nodes: SparseArrayCompat<NavDestination> = SparseArrayCompat(0)

    /**
     * Adds [node] as a child of [graph], replacing any child that has the same id.
     */
    fun addDestination(node: NavDestination) {
        val id = node.impl.id
        val route = node.impl.route
        // An id of 0 is allowed only when a route is given.
        require(id != 0 || route != null) {
            "Destinations must have an id or route. Call setId(), setRoute(), or include an android:id or app:route in your navigation XML."
        }
        val graphRoute = graph.impl.route
        if (graphRoute != null) {
            require(route != graphRoute) { "Destination $node cannot have the same route as graph $graph" }
        }
        require(id != graph.impl.id) { "Destination $node cannot have the same id as graph $graph" }
        // A node with id 0 is stored under key 0, so two route-only nodes replace each other.
        val existingDestination = nodes[id]
        // Re-adding the same instance is a no-op. It runs before the parent check because that
        // node's parent is already this graph.
        if (existingDestination === node) {
            return
        }
        check(node.parent == null) {
            "Destination already has a parent set. Call NavGraph.remove() to remove the previous parent."
        }
        // The replaced child is detached so it can later be added to another graph.
        if (existingDestination != null) {
            existingDestination.parent = null
        }
        node.parent = graph
        nodes.put(node.impl.id, node)
    }

    /**
     * Searches direct children, then each ancestor's direct children. Nested graphs are not
     * entered because searchChildren is false.
     */
    fun findNode(resId: Int): NavDestination? = findNodeInTree(resId, graph, null, false)

    /**
     * Finds a direct child whose route equals or matches [route], optionally continuing the
     * search in the parent graphs.
     */
    fun findNode(route: String, searchParents: Boolean): NavDestination? {
        // Takes the first child, in ascending id order, whose route equals route (case-sensitive)
        // or whose route pattern matches it.
        val destination = nodes.valueIterator().asSequence().firstOrNull {
            it.impl.route.equals(route, false) || it.impl.matchRoute(route) != null
        }
        if (destination == null) {
            if (searchParents) {
                val parent = graph.parent
                // A blank route is never passed on to the parent graphs.
                if (parent != null && !route.isBlank()) {
                    return parent.graphNodes.findNode(route, true)
                }
            }
            return null
        }
        return destination
    }

    /**
     * Looks for [resId] among the children, then (if [searchChildren]) in nested graphs, then
     * in the parent graphs. [lastVisited] is skipped so the search doesn't go back the way it came.
     * When [matchingDestination] is given, only a node with the same parent counts as a match.
     */
    fun findNodeInTree(
        resId: Int,
        lastVisited: NavDestination?,
        matchingDestination: NavDestination?,
        searchChildren: Boolean
    ): NavDestination? {
        var destination = nodes[resId]
        if (matchingDestination != null) {
            // With a matching destination, a direct hit counts only if it also has the same
            // parent. Otherwise it is dropped and the wider search goes on.
            if (destination == matchingDestination && destination?.parent == matchingDestination.parent) {
                return destination
            }
            destination = null
        } else if (destination != null) {
            return destination
        }

        if (searchChildren) {
            destination = nodes.valueIterator().asSequence().firstNotNullOfOrNull { child ->
                if (child is NavGraph && child != lastVisited) {
                    // Passing graph as lastVisited stops the nested graph from climbing back up
                    // into this one.
                    child.graphNodes.findNodeInTree(resId, graph, matchingDestination, true)
                } else {
                    null
                }
            }
        }

        if (destination == null) {
            val parent = graph.parent
            // The parent is skipped when the search came from it, so the walk never loops.
            if (parent != null && parent != lastVisited) {
                return parent.graphNodes.findNodeInTree(resId, graph, matchingDestination, searchChildren)
            }
            return null
        }
        return destination
    }

    /**
     * Returns the best of [bestMatch], the children's matches and, if [searchParent], the
     * parent graph's match for [navDeepLinkRequest].
     */
    fun findBestDeepLinkMatch(
        bestMatch: NavDestination.DeepLinkMatch?,
        navDeepLinkRequest: NavDeepLinkRequest,
        searchParent: Boolean,
        lastVisited: NavDestination
    ): NavDestination.DeepLinkMatch? {
        // Best match among the children, skipping the one the search came from
        val bestChildMatch = graph.mapNotNull { child ->
            if (child != lastVisited) child.matchDeepLink(navDeepLinkRequest) else null
        }.maxOrNull()

        val parent = graph.parent
        val bestParentMatch = if (parent != null && searchParent && parent != lastVisited) {
            // The parent excludes this graph so it does not scan these children a second time.
            parent.matchDeepLinkExcluding(navDeepLinkRequest, graph)
        } else {
            null
        }

        // Returns null only when all three candidates are null.
        return listOfNotNull(bestMatch, bestChildMatch, bestParentMatch).maxOrNull()
    }

    fun setStartDestinationRoute(startDestRoute: String?) {
        val id = if (startDestRoute == null) {
            0
        } else {
            require(startDestRoute != graph.impl.route) {
                "Start destination $startDestRoute cannot use the same route as the graph $graph"
            }
            // Whitespace-only routes count as blank and are rejected as well.
            require(!startDestRoute.isBlank()) { "Cannot have an empty start destination route" }
            "android-app://androidx.navigation/$startDestRoute".hashCode()
        }
        startDestinationId = id
        startDestinationRoute = startDestRoute
    }
}
