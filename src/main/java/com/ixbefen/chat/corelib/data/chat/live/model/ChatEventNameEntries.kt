/*
 * Defines a lambda that, when called, passes ChatEventName's qualified name and all its values to
 * H_2.a.
 */
package com.ixbefen.chat.corelib.data.chat.live.model

import Zq.H_2

val chatEventNameFactory: () -> Any? = {
    H_2.a("com.ixbefen.chat.corelib.data.chat.live.model.ChatEventName", ChatEventName.values())
}
