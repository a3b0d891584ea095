package databinding

import android.view.View
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textview.MaterialTextView
import de.galronia.app.widget.LegacyFixedViewPager

/**
 * The views of the TV schedule (layout fragment_tv_schedule): the day switcher, the toolbar and
 * the channel tabs over the channel pager. Used by TvScheduleFragment.
 */
class FragmentTvScheduleBinding(
    val root: ConstraintLayout,
    val header: View,
    val buttonPreviousDay: ImageButton,
    val buttonNextDay: ImageButton,
    val includeToolbar: LayoutToolbarBinding,
    val viewPagerChannels: LegacyFixedViewPager,
    val tabLayoutChannels: TabLayout,
    val topBackground: View,
    val dateText: MaterialTextView,
)
