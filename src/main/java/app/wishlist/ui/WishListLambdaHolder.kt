/*
 * Keeps one composable lambda, created on first access of the object, for reuse.
 */
package app.wishlist.ui

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

object WishListLambdaHolder {

    val placeholderLambda: ComposableLambda = composableLambdaInstance(-1286136208, false, Ar.h_2(23))
}
