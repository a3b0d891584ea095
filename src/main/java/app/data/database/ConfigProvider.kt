/*
 * Answers both DualStateSource queries with fixed values, Er.a_2.i for the primary and T_2.a for
 * the secondary, regardless of any state.
 */
package app.data.database

import app.operation.DualStateSource
import app.mapper3.T_2

class ConfigProvider : DualStateSource {
    override fun getPrimary(): Er.a_2 {
        return Er.a_2.i
    }

    override fun getSecondary(): Er.b_2 {
        return T_2.a
    }
}
