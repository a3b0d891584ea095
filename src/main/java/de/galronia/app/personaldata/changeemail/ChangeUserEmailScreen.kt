package de.galronia.app.personaldata.changeemail

import L.a_2

internal suspend fun relocateUserEmail(relocationHandler: a_2) {
    // Forwards to the handler with a null argument; nothing else happens.
    relocationHandler.a(null)
}
