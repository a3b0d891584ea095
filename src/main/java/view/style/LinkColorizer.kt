package view.style

import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children

// Applies the color to every TextView in the hierarchy and makes its links clickable.
fun styleLinks(view: View, desiredColor: Int) {
    when (view) {
        is TextView -> {
            view.setTextColor(desiredColor)
            // Links are always blue; desiredColor applies only to the plain text.
            view.setLinkTextColor(Color.BLUE)
            view.setLinksClickable(true)
            view.movementMethod = LinkMovementMethod.getInstance()
        }
        is ViewGroup -> {
            // Recurses through nested groups; views that are neither TextView nor ViewGroup are
            // left unchanged.
            for (child in view.children) {
                styleLinks(child, desiredColor)
            }
        }
    }
}
