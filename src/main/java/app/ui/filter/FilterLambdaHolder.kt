/*
 * Holds five composable lambda instances in an object, so they are created once and every use on
 * the filter screen shares the same instances. Each one wraps a content class, and most of those
 * take a numeric argument.
 */
package app.ui.filter

import androidx.compose.runtime.internal.composableLambdaInstance
import app.tvshow.player.ButtonTextContent
import headers.HeaderContent
import search.filter.ui.FilterLambda
import feed.compose.SpacerOrButtonContent

/**
 * Composable lambda instances shared by the filter screen.
 */
object FilterLambdaHolder {
    val headerLambda = composableLambdaInstance(-1908520578, false, HeaderContent(2))
    val chipLambda = composableLambdaInstance(1426126502, false, ButtonTextContent(2))
    val dividerLambda = composableLambdaInstance(-1464315338, false, FilterLambda(2))
    val emptyLambda = composableLambdaInstance(1348399019, false, FilterItemsContent())
    val footerLambda = composableLambdaInstance(330545080, false, SpacerOrButtonContent(1))
}
