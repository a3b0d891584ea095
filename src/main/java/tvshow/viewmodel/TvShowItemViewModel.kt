/*
 * Turns one TV show and its count of displayed products into data-binding fields for a list row.
 * Init fills every field from the item and picks the status text from string resources by live
 * state, product count and start time.
 */
package tvshow.viewmodel

import android.app.Application
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import de.galronia.app.R
import de.galronia.app.domain.tvshow.model.TvShow
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * ViewModel for a single TvShow list item.
 * Encapsulates all presentation logic and observable state for the item.
 */
class TvShowItemViewModel(
    application: Application,
    val item: TvShow.WithProductsDisplayedCount
) : AndroidViewModel(application) {

    val dateText = ObservableField<String>()
    val title = ObservableField<String>()
    val hostName = ObservableField<String>()
    val isLive = ObservableBoolean(false)
    val hasProducts = ObservableBoolean(true)
    val statusText = ObservableField<String>()

    init {
        val t = item.title
        val productCount = item.totalProductsDisplayed
        val isOnAir = item.isOnAir
        val startDate = item.startDate
        val show = item

        title.set(t)
        val hostFirst = show.hosts.firstOrNull()
        // Only the first host is shown, as first and last name; a show with no hosts gives an
        // empty string.
        hostName.set(
            hostFirst?.let { host ->
                "${host.firstName} ${host.lastName}"
            } ?: ""
        )
        // Formats the start time as hours and minutes in the default time zone, followed by a
        // fixed suffix.
        dateText.set(
            SimpleDateFormat("HH:mm", Locale.getDefault()).format(startDate) + " Uhr"
        )
        isLive.set(isOnAir)
        hasProducts.set(productCount != 0)

        // Branches run in order, so a live show counts as running even with no products.
        // Otherwise, a show that started yesterday at 21:00 has hour 21 in 8..23 and gets
        // tv_show_product_not_changeable; one that started at 06:00, or has not started yet, gets
        // tv_show_product_not_changed_this_week.
        val statusResId = when {
            isOnAir -> R.string.tv_show_live_show_is_running
            productCount == 0 -> R.string.tv_show_list_show_not_ready
            else -> {
                val now = Date()
                if (startDate.before(now)) {
                    // Check if the show started between 8:00 and 23:59
                    val cal = Calendar.getInstance()
                    cal.time = startDate
                    val hour = cal.get(Calendar.HOUR_OF_DAY)
                    if (hour in HOUR_RANGE) {
                        R.string.tv_show_product_not_changeable
                    } else {
                        R.string.tv_show_product_not_changed_this_week
                    }
                } else {
                    R.string.tv_show_product_not_changed_this_week
                }
            }
        }
        statusText.set(application.getString(statusResId))
    }

    companion object {
        private val HOUR_RANGE = (8).toInt()..
                (23).toInt()
    }
}
