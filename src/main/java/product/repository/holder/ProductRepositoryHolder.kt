/*
 * Holds a ProductTrackingStore in a public field visible to Java.
 */
package product.repository.holder

import app.tracking.product2.ProductTrackingStore

class ProductRepositoryHolder(@JvmField val productRepository: ProductTrackingStore)
