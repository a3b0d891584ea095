/*
 * Wraps a ProductTrackingStore so it can be passed around as one reference named
 * productRepository.
 */
package app.product.usecase

import app.tracking.product2.ProductTrackingStore

class ProductRepositoryHolder(val productRepository: ProductTrackingStore)
