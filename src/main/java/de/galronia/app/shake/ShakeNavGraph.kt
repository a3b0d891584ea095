package de.galronia.app.shake

import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.createGraph
import androidx.navigation.fragment.fragment
import de.galronia.app.R
import de.galronia.app.product.detail.navigation.productDetailDestinations

/**
 * The graph of the shake screen's child navigation host (built in code, as MainActivity's): the
 * loading page first, then the on-air product's page or the error page, as
 * ShakeContainerFragment.onStateChanged navigates. A new load replaces the page shown.
 */
fun shakeNavGraph(navController: NavController): NavGraph =
    navController.createGraph(R.id.shake_nav_graph, R.id.shakeLoadingFragment) {
        fragment<ShakeLoadingFragment>(R.id.shakeLoadingFragment)
        fragment<ShakeErrorFragment>(R.id.shakeErrorFragment)
        action(R.id.action_shake_to_loading) {
            destinationId = R.id.shakeLoadingFragment
            navOptions { popUpTo(R.id.shake_nav_graph) { inclusive = true } }
        }
        action(R.id.action_shake_to_error) {
            destinationId = R.id.shakeErrorFragment
            navOptions { popUpTo(R.id.shakeLoadingFragment) }
        }
        action(R.id.action_shake_to_product_detail) {
            destinationId = R.id.nav_product_detail
            navOptions { popUpTo(R.id.shakeLoadingFragment) }
        }
        productDetailDestinations(this)
    }
