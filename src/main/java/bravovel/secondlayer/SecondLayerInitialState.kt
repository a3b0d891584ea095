/*
 * Carries an optional starting CCPA toggle value and tab index, either of which may be null.
 */
package bravovel.secondlayer

data class SecondLayerInitialState(
    val ccpaToggleValue: Boolean?,
    val tabIndex: Int?,
)
