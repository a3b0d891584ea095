/*
 * Keeps a fifteen-day TV schedule window and loads the shows of the selected day for every
 * channel. The init block builds the dates and selects the middle one; selectNextDay and
 * selectPreviousDay move an index through that list and update the hasNextDay and hasPreviousDay
 * flags. loadTvSchedule and reloadPage start a load for selectedDate, which sets the loading flag
 * of every channel and asks the use case for that day. The result is either grouped by channel
 * into each TvShowListState or turned into an error message for all of them, so one request serves
 * every channel.
 */
package de.galronia.app.viewmodel.lifecycle

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.galronia.app.domain.navigation.model.NavigationTrackingInformation
import de.galronia.app.domain.tvshow.model.TvChannel
import de.galronia.app.domain.tvshow.model.TvShow
import de.galronia.app.domain.tvshow.usecase.GetTvShowListByDayUseCase
import de.galronia.app.navigation.NavigationTrackingManager
import de.galronia.app.navigation.SearchSuggestionsNavDirectionsFlowProviderDelegate
import logging.ErrorLogger
import app.mapper.ErrorMessageMapper
import app.mapper.TvShowDisplayedCountMapper
import app.operation.OperationResult
import tvshow.viewmodel.TvShowItemViewModel
import tvshow.viewmodel.TvShowListState
import java.util.Calendar
import java.util.Date
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TvScheduleViewModel(
    private val getTvShowListByDayUseCase: GetTvShowListByDayUseCase,
    private val navigationTrackingManager: NavigationTrackingManager,
    private val tvScheduleErrorToStringMapper: ErrorMessageMapper,
    private val tvShowToTvItemViewModelMapper: TvShowDisplayedCountMapper,
    val searchSuggestionsNavDirectionsFlowProviderDelegate: SearchSuggestionsNavDirectionsFlowProviderDelegate,
) : ViewModel() {

    val selectedDate = MutableLiveData<Date>()

    private val days = mutableListOf<Date>()
    /**
     * Index 7 is the entry for the day the view model was built, since days runs from seven days
     * back to seven days ahead.
     */
    private var selectedDayIndex = 7
    val hasPreviousDay = MutableStateFlow(true)
    val hasNextDay = MutableStateFlow(true)

    var selectedChannel = TvChannel.HSE24
    val tvChannels = listOf(TvChannel.HSE24EXTRA, TvChannel.HSE24, TvChannel.HSE24TREND)

    /**
     * Filled with one state per entry of tvChannels in init; handleError and handleSuccess only
     * walk these keys.
     */
    val showsByChannel = mutableMapOf<TvChannel, TvShowListState>()

    init {
        // load scheduled shows from 1 week ago, to one week into the future by default
        tvChannels.forEach {
            showsByChannel[it] = TvShowListState()
        }
        val cal = Calendar.getInstance()
        cal.add(Calendar.DAY_OF_YEAR, -7)
        days.add(cal.time)
        // 0..13 adds fourteen more days after the first, so days holds 15 dates: index 0 is seven
        // days ago and index 14 is seven days ahead.
        for (i in 0..13) {
            cal.add(Calendar.DAY_OF_YEAR, 1)
            days.add(cal.time)
        }
        selectedDate.value = days[selectedDayIndex]
    }

    private suspend fun loadTvScheduleByDate(date: Date) {
        setLoading(true)
        try {
            when (val tvShowResult = getTvShowListByDayUseCase.execute(date)) {
                is OperationResult.Success -> handleSuccess(tvShowResult.data)
                is OperationResult.Error -> handleError(tvShowResult.error)
                // A Loading result sets no shows and no message; the loading flags are still
                // cleared below.
                OperationResult.Loading -> Unit
            }
        } catch (e: Throwable) {
            // only rethrows when the coroutine itself was cancelled
            if (e is CancellationException) coroutineContext.ensureActive()
            ErrorLogger.e(e, "Fetching TvShows failed")
            // A CancellationException thrown while this coroutine is still active passes
            // ensureActive and is shown as an ordinary error.
            handleError(e)
        }
        // Runs after both the success and error paths, but not when a cancellation is rethrown
        // above.
        setLoading(false)
    }

    private fun handleError(error: Throwable) {
        // The message is set in a new coroutine, so the caller does not wait for it.
        viewModelScope.launch {
            showsByChannel.keys.forEach {
                showsByChannel[it]?.emptyMessage?.set(
                    tvScheduleErrorToStringMapper.map(
                        error
                    )
                )
            }
        }
    }

    private suspend fun handleSuccess(data: List<TvShow.WithProductsDisplayedCount>) {
        val shows = mutableMapOf<TvChannel, MutableList<TvShowItemViewModel>>()
        try {
            // Each mapped item is filed under the channel of its show, keeping the order the
            // mapper returns.
            tvShowToTvItemViewModelMapper.mapIterable(data).forEach { show ->
                shows.getOrPut(show.item.tvChannel) { mutableListOf() }.add(show)
            }
        } catch (e: Throwable) {
            if (e is CancellationException) coroutineContext.ensureActive()
            handleError(e)
            return
        }

        // LiveData values are set on the main thread. Channels with no shows in data get an
        // empty list.
        withContext(Dispatchers.Main) {
            showsByChannel.forEach {
                // If data holds shows only for HSE24, the other two channels get empty lists,
                // which clears the shows of a previously loaded day.
                it.value.shows.value = shows[it.key] ?: mutableListOf()
            }
        }
    }

    fun loadTvSchedule() {
        val schedule = selectedDate.value
        if (schedule != null) {
            viewModelScope.launch { loadTvScheduleByDate(schedule) }
        }
    }

    fun onLiveTvClick(tvShow: TvShow.WithProductsDisplayedCount, buttonText: CharSequence) {
        val navTrackingInfo = NavigationTrackingInformation.Tv.LiveTv(
            tvShow.id,
            buttonText.toString(),
        )
        viewModelScope.launch {
            navigationTrackingManager.trackNavigationClick(navTrackingInfo)
        }
    }

    fun reloadPage(channel: TvChannel) {
        val date = selectedDate.value
        if (date != null) {
            // Marks only this channel at once; loadTvScheduleByDate then sets the flag for all
            // channels.
            showsByChannel[channel]?.isLoading?.set(true)
            viewModelScope.launch { loadTvScheduleByDate(date) }
        }
    }

    fun selectNextDay() {
        val newDayIndex = selectedDayIndex + 1
        // At index 14 the call does nothing, so the selection never leaves the list.
        if (newDayIndex < days.size) {
            selectedDayIndex = newDayIndex
            selectedDate.value = days[selectedDayIndex]

            viewModelScope.launch {
                // Going from index 13 to 14 sets hasNextDay to false, because 15 is not below
                // days.size.
                hasNextDay.value = selectedDayIndex + 1 < days.size
                hasPreviousDay.value = true
            }
        }
    }

    fun selectPreviousDay() {
        val prevDayIndex = selectedDayIndex - 1
        if (prevDayIndex >= 0) {
            selectedDayIndex = prevDayIndex
            selectedDate.value = days[selectedDayIndex]

            viewModelScope.launch {
                // Going from index 1 to 0 sets hasPreviousDay to false.
                hasPreviousDay.value = selectedDayIndex - 1 >= 0
                hasNextDay.value = true
            }
        }
    }

    /**
     * Always applies to every channel, because they all share one request.
     */
    fun setLoading(isLoading: Boolean) {
        showsByChannel.values.forEach { item -> item.isLoading.set(isLoading) }
    }
}
