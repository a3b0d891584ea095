/*
 * Passes each ImageView and URL pair to one loader that each instance builds once.
 */
package de.galronia.app.util.markdown

import Da.e_2
import Fo.a_2
import android.widget.ImageView

class ImageLoader : e_2 {
    val loader: a_2 = a_2.a_3().a()
    override fun a(targetImageView: ImageView, url: String) {
        loader.a(targetImageView, url)
    }

}
