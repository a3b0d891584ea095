package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.google.android.material.tabs.TabLayout
import de.galronia.app.R
import de.galronia.app.shake.xmas.SnowfallView

/**
 * The views of the shake screen (fragment_shake_container): the channel tabs above the child
 * navigation host, and the Xmas overlay (status bar spacer, picture with snowfall, Santa). Written
 * from its caller (ShakeContainerFragment).
 */
class FragmentShakeContainerBinding(
    val root: View,
    val tabLayout: TabLayout,
    val divider: View,
    val xmasAlphaGroup: View,
    val imageView: ImageView,
    val snowfallView: SnowfallView,
    val santaAnimationView: ImageView,
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): FragmentShakeContainerBinding {
            val view = inflater.inflate(R.layout.fragment_shake_container, parent, false)
            if (attach) parent?.addView(view)
            return FragmentShakeContainerBinding(
                view, view.findViewById(R.id.tab_layout), view.findViewById(R.id.divider),
                view.findViewById(R.id.xmas_alpha_group), view.findViewById(R.id.image_view),
                view.findViewById(R.id.snowfall_view), view.findViewById(R.id.santa_animation_view),
            )
        }
    }
}
