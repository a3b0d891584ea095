/*
 * Wraps an Android Context in one read-only property for passing along.
 */
package app.checkout.mapper

import android.content.Context

class ContextHolder(val context: Context)
