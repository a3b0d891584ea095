/*
 * Holds an Android Context in a field exposed directly to Java.
 */
package app.countryselection

import android.content.Context

class ContextHolder(@JvmField val context: Context)
