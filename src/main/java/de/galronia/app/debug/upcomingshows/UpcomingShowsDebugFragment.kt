/*
 * Shows a debug screen of upcoming shows, built with Compose inside a Fragment. The view model's
 * state flow is collected with the view lifecycle and handed to UiStateContent. That picks a
 * loading spinner, an empty message, a retry button or a list of show cards. Tapping a card copies
 * that show's id to the clipboard, and the retry button asks the view model to fetch again, which
 * replaces the state shown here.
 */
package de.galronia.app.debug.upcomingshows

import de.galronia.app.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.compose.lambda3.LabelledButton
import app.theme.AppColors
import app.theme.AppTheme
import org.koin.androidx.viewmodel.ext.android.viewModel

class UpcomingShowsDebugFragment : Fragment() {

    /**
     * Resolved lazily through Koin on first access, which happens when the content is first
     * composed in setContent.
     */
    private val viewModel by viewModel<UpcomingShowsDebugViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) =
        ComposeView(requireContext()).apply {
            // Dispose of the Composition when the view's LifecycleOwner
            // is destroyed
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )

            setContent {
                // With the default settings of collectAsStateWithLifecycle, collection pauses
                // while the lifecycle is below STARTED, and each new state value recomposes the
                // screen.
                val uiState by viewModel.uiState.collectAsStateWithLifecycle()
                // Composition locals can only be read inside a composition, so the manager is
                // captured here for the click callback below.
                val clipboardManager = LocalClipboardManager.current

                AppTheme.ThemedContent {
                    // Retry does not set the state back to Loading first, so the retry button
                    // stays on screen until the new fetch publishes Empty, Content or Error again.
                    UiStateContent(
                        uiState,
                        onShowClicked = { showId -> clipboardManager.setText(AnnotatedString(showId)) },
                        onRetryClicked = { viewModel.getUpcomingStreamShowList() }
                    )
                }
            }
        }

    @Composable
    fun UiStateContent(
        upcomingShowListUiState: UpcomingShowsUiState,
        onShowClicked: (String) -> Unit,
        onRetryClicked: () -> Unit
    ) {
        // The when is exhaustive over the sealed class, so any added state needs a branch here
        // before this compiles.
        when (upcomingShowListUiState) {
            UpcomingShowsUiState.Loading -> {
                LoadingContent()
            }
            UpcomingShowsUiState.Empty -> {
                EmptyContent()
            }
            UpcomingShowsUiState.Error -> {
                RetryContent(
                    onRetryClicked = onRetryClicked
                )
            }
            is UpcomingShowsUiState.Content -> {
                // The list reaching this branch is never empty, because the view model maps an
                // empty feed to Empty instead of Content.
                ListContent(upcomingShowListUiState.shows, onShowClicked)
            }
        }
    }

    @Composable
    fun LoadingContent(modifier: Modifier = Modifier) {
        Box(
            modifier = modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)
        ) {
            CircularProgressIndicator(
                modifier = modifier.align(Alignment.Center),
                color = AppColors.Accent
            )
        }
    }

    @Composable
    fun RetryContent(onRetryClicked: () -> Unit, modifier: Modifier = Modifier) {
        Box(modifier = modifier.fillMaxSize().padding(4.dp)) {
            LabelledButton(
                stringResource(R.string.payment_hint_title),
                onRetryClicked,
                modifier.align(Alignment.Center)
            )
        }
    }

    @Composable
    fun EmptyContent(modifier: Modifier = Modifier) {
        Box(
            modifier = modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)
        ) {
            Text(
                text = "Currently there is no upcoming show, please create one.",
                modifier = Modifier.padding(16.dp),
                textAlign = TextAlign.Center
            )
        }
    }

    @Composable
    fun ListContent(
        shows: List<ShowUiModel>,
        onShowClicked: (String) -> Unit,
        modifier: Modifier = Modifier
    ) {
        LazyColumn(
            modifier =
                modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)
        ) {
            // No key is given, so cards are matched to shows by list position across
            // recompositions.
            items(shows) { show ->
                ShowCard(show, onShowClicked)
            }
        }
    }

    @Composable
    fun ShowCard(
        show: ShowUiModel,
        onShowClicked: (String) -> Unit,
        modifier: Modifier = Modifier
    ) {
        // Padding comes before fillMaxWidth, so the 16dp gap sits outside the card on every side.
        // RoundedCornerShape(10) is a percentage of the card's smaller side, so a card 50dp tall
        // gets a 5dp corner radius.
        Card(
            modifier =
                modifier
                    .padding(16.dp)
                    .fillMaxWidth(),
            shape = RoundedCornerShape(10)
        ) {
            Column(
                modifier = Modifier.clickable { onShowClicked(show.id) },
                verticalArrangement = Arrangement.Top
            ) {
                Text(text = show.title)
            }
        }
    }
}
