/*
 * Wraps a single ProductTrackingStore as a public Java field.
 */
package product.repository.holder

import app.tracking.product2.ProductTrackingStore

class ProductRepositoryWrapper(
  @JvmField val productRepository: ProductTrackingStore
)
