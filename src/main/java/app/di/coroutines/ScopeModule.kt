/*
 * Declares no members; the class only carries the d_2 annotation.
 */
package app.di.coroutines

import Sq.d_2

@d_2
class ScopeModule
