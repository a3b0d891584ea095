/*
 * Wraps an Android Context that may be null.
 */
package storage

import android.content.Context

class ContextHolder(
    val context: Context?
)
