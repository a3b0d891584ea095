package tvshow.viewmodel

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData

/**
 * Holds the state of the TV show list: its items, a loading flag and a message.
 */
class TvShowListState {
    val shows = MutableLiveData<List<TvShowItemViewModel>>()
    /**
     * Starts false; emptyMessage starts null.
     */
    val isLoading = ObservableBoolean(false)
    val emptyMessage = ObservableField<String>()
}
