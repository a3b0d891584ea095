package informationdialog

import android.os.Bundle
import androidx.navigation.NavArgs

/** A text of the information sheet, as its navigation arguments carry it. */
class InformationText(private val value: String) {
    fun asString(): String = value
}

/**
 * The arguments of `InformationDialogFragment`: the title and content that
 * `app.di6.InformationDialogAction` puts in, and an optional button text.
 */
class InformationDialogFragmentArgs(
    val title: Title,
    val description: Description,
    val buttonText: InformationText?,
) : NavArgs {

    class Title(val text: String)

    class Description(val text: InformationText)

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): InformationDialogFragmentArgs = InformationDialogFragmentArgs(
            title = Title(requireNotNull(bundle.getString("title")) { "Required argument \"title\" is missing" }),
            description = Description(InformationText(requireNotNull(bundle.getString("content")) { "Required argument \"content\" is missing" })),
            buttonText = bundle.getString("buttonText")?.let(::InformationText),
        )
    }
}
