/*
 * Keeps a ProductTrackingStore in a single productRepository field for passing it as one object.
 */
package app.product.usecase

import app.tracking.product2.ProductTrackingStore

class ProductRepositoryRef(val productRepository: ProductTrackingStore)
