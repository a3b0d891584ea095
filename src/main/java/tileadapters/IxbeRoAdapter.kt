package tileadapters

import app.product.list.ProductItemAdapter

/** The slider's product tiles (IxbeRoSliderFragment): the compiled ProductItemAdapter, which shows them and calls the click. */
typealias IxbeRoAdapter = ProductItemAdapter
