/*
 * Pairs product tracking parameters with an optional page property type.
 */
package app.tracking.impression

import de.galronia.app.data.tracking.amplitude.model.PropertyPageType
import de.galronia.app.domain.tracking.impression.model.VisibleItemsTrackingParameters

data class VisibleProductsTrackingData(val trackingParameters: VisibleItemsTrackingParameters.WithProductInformation, val pagePropertyType: PropertyPageType?) {

    /**
     * Overrides the generated toString, printing the label
     * VisibleProductsTrackingParametersAndPageProperty instead of the class name.
     */
    override fun toString(): String {
        return "VisibleProductsTrackingParametersAndPageProperty(trackingParameters=${this.trackingParameters}, pagePropertyType=${this.pagePropertyType})"
    }
}
