package app.network.content

import Xp.d_2
import Xp.e_2

object JsonContentTypeMatcher : e_2 {
    override fun b(contentType: d_2): Boolean {
        return when {
            contentType.b(d_2.a_2.a) -> true
            else -> {
                val type = if (contentType.b.isNotEmpty()) {
                    d_2(contentType.c, contentType.d)
                } else {
                    contentType
                }.toString()

                // For example, application/vnd.api+json passes.
                type.startsWith("application/", ignoreCase = true) &&
                    type.endsWith("+json", ignoreCase = true)
            }
        }
    }
}
