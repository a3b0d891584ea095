/*
 * Holds a product tracking store as a public property, with no behavior.
 */
package streaming

import app.tracking.product2.ProductTrackingStore

class ProductSource(val productRepository: ProductTrackingStore) {

}
