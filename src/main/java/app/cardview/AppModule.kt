package app.cardview

import android.content.Context

/**
 * The application context handed to the application component, which builds its context-bound
 * objects from it.
 */
class AppModule(val context: Context)
