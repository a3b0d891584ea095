/*
 * Wraps an O0_2 and returns all of its values unchanged except g, which is multiplied by five.
 */
package app.wishlist.ui

import W0.O0_2

class WishListDelegatingDimens(val source: O0_2) : O0_2 {

    val _delegate = source

    override fun a(): Long = _delegate.a()

    override fun b(): Long = _delegate.b()

    override fun c(): Long = _delegate.c()

    override fun d(): Float = _delegate.d()

    override fun e(): Long = _delegate.e()

    override fun f(): Float = _delegate.f()

    /**
     * Reads from source, which is the same object as _delegate.
     */
    override fun g(): Float = source.g() * 5f

    override fun h(): Float = _delegate.h()

}
