package tiledecoration

import app.product.decoration.ProductItemOffsetDecorator

/** The spacing between the slider's tiles (IxbeRoSliderFragment): the horizontal row's ProductItemOffsetDecorator. */
typealias IxbeRoItemDecoration = ProductItemOffsetDecorator
