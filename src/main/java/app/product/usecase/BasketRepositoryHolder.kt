/*
 * Wraps a BasketService so it can be passed around as one reference named basketRepository.
 */
package app.product.usecase

import app.basket.service.BasketService

class BasketRepositoryHolder(val basketRepository: BasketService)
