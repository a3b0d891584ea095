package builder

import app.di6.AppComponent

/** Builds the subcomponents of [appComponent], which resolve their bindings from it. */
class SubcomponentBuilder(val appComponent: AppComponent)
