/*
 * Holds a BasketService instance, exposed through the basketRepository property.
 */
package app.basket.holder

import app.basket.service.BasketService

class BasketRepositoryHolder(val basketRepository: BasketService)
