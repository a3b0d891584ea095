/*
 * Defines a u_2 setting for lists of strings. Its one shared instance is created when the
 * companion first loads, right after Vr.a_2.e runs.
 */
package app.storage.stringlist

import Yr.M0_2
import Yr.f_2
import Zr.u_2
import gr.s_2

class StringListSetting(deserializationGison: f_2) :
  u_2<List<String>>(deserializationGison) {
  companion object {
    @JvmField
    val instance: StringListSetting

    init {
      Vr.a_2.e(s_2.a)
      instance = StringListSetting(Vr.a_2.a(M0_2.a))
    }
  }
}
