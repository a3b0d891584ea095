package state

/** A screen that draws each state its view model emits. */
interface StateRenderer<T : UiState> {
    fun render(state: T)
}
