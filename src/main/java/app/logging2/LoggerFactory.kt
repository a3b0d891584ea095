/*
 * Returns the b_2 obtained by passing a name through a d_2 call chain.
 */
package app.logging2

import Ys.b_2
import Ys.d_2

fun getLogger2(name: String): b_2 {
    return d_2.b().a().a(name)
}
