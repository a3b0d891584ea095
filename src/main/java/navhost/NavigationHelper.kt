package navhost

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController

/** The nav controller a screen fragment navigates with (used by SearchResultUiEventHandler). */
fun Fragment.navigationHelper(): NavController = findNavController()
