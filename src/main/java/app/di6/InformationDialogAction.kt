/*
 * Passes a non-null title and content string as arguments to the information dialog destination,
 * and defines equality, hashing and toString over exactly those two strings.
 */
package app.di6

import android.os.Bundle
import androidx.navigation.NavDirections
import de.galronia.app.R

class InformationDialogAction(
    val title: String,
    val content: String,
) : NavDirections {

    override val arguments: Bundle
        get() {
        val result = Bundle()
        result.putString("title", this.title)
        result.putString("content", this.content)
        return result
    }

    override val actionId: Int = R.id.action_global_informationDialogFragment

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InformationDialogAction) return false
        if (title != other.title) return false
        if (content != other.content) return false
        return true
    }

    /**
     * The title hash is multiplied by 31 before the content hash is added, so swapping the two
     * strings usually changes the hash.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + content.hashCode()
        return result
    }

    override fun toString(): String = "ActionGlobalInformationDialogFragment(title=$title, content=$content)"
}
