package de.galronia.app.zenvivel.player.tracking.click

/** Where in the player a product was clicked: the product drawer or the highlighted products. */
enum class StreamingProductOrigin {
    PRODUCT_DRAWER,
    HIGHLIGHTED,
}
