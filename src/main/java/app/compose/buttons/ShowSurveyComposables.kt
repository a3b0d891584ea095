/*
 * Renders the post-show survey panel as stateless Compose UI: the caller supplies the current
 * ShowSurveyUiState and ShowSurveyUserInput, and each user action is passed back as a
 * ShowSurveyExposedEvent instead of being handled here. ShowSurveyContent stacks the status text,
 * the rating bar, the header, an optional comment field and the button row. Whether the state is
 * Expanded decides if the comment field and the submit button appear. The comment-length error
 * state marks the field as an error and disables submit, and both the container and the button row
 * animate size changes over 1000 ms.
 */
package app.compose.buttons

import androidx.compose.animation.Crossfade
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.galronia.app.R
import de.galronia.app.common.compose.DraggableRatingBarWithConfig
import de.galronia.app.zenvivel.player.survey.model.ShowSurveyExposedEvent
import de.galronia.app.zenvivel.player.survey.model.ShowSurveyUiState
import de.galronia.app.zenvivel.player.survey.model.ShowSurveyUserInput
import app.theme.AppColors

/**
 * Entry point of the panel; surveyCommentCharLimit is only shown to the user through the character
 * counter, while userInput feeds the rating and the comment text.
 */
@Composable
internal fun ShowSurveyContent(
    modifier: Modifier = Modifier,
    surveyCommentCharLimit: Int,
    showSurveyUiState: ShowSurveyUiState,
    userInput: ShowSurveyUserInput,
    onShowSurveyExposedEvent: (ShowSurveyExposedEvent) -> Unit
) {
    // Background and padding come before animateContentSize, so the whole padded panel grows or
    // shrinks smoothly over 1000 ms when the comment field is added or removed.
    Column(
        modifier = modifier
            .background(AppColors.background)
            .padding(16.dp)
            .animateContentSize(
                animationSpec = tween(1000)
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        SurveyStatusText(state = showSurveyUiState)
        // The bar displays userInput.rating and only reports drags as RatingChanged, so a new
        // value appears only after the caller updates userInput.
        DraggableRatingBarWithConfig(
            modifier = Modifier
                .padding(top = 16.dp),
            onRatingChanged = { onShowSurveyExposedEvent(ShowSurveyExposedEvent.RatingChanged(it)) },
            rating = userInput.rating
        )
        SurveyHeader(
            modifier = Modifier
                .padding(top = 8.dp)
                .padding(bottom = 30.dp)
        )
        // Only the Expanded state gets the comment field; other states keep the panel to status
        // text, rating bar, header and buttons.
        if (showSurveyUiState is ShowSurveyUiState.Expanded) {
            // Every edit is forwarded unchanged as CommentChanged, so the limit is not enforced
            // inside the field; the error flag comes only from the state the caller passes in.
            CommentTextField(
                modifier = Modifier
                    .padding(bottom = 30.dp)
                    .fillMaxWidth(),
                maxCharacters = surveyCommentCharLimit,
                commentText = userInput.commentText,
                onValueChange = { onShowSurveyExposedEvent(ShowSurveyExposedEvent.CommentChanged(it)) },
                isError = showSurveyUiState is ShowSurveyUiState.Error.CommentCharacterAmountInvalid
            )
        }
        SurveyButtonRow(
            state = showSurveyUiState,
            onShowSmallerSurveyButtonClick = { onShowSurveyExposedEvent(ShowSurveyExposedEvent.DismissButtonClicked) },
            onShowLargerSurveyButtonClick = { onShowSurveyExposedEvent(ShowSurveyExposedEvent.SubmitButtonClicked) }
        )
    }
}

@Composable
private fun SurveyStatusText(modifier: Modifier = Modifier, state: ShowSurveyUiState) {
    // The streamer name is formatted into the string resource, and minLines = 2 reserves two lines
    // so a short name does not make the panel height jump.
    Text(
        modifier = modifier.padding(horizontal = 46.dp),
        text = stringResource(R.string.how_was_show, state.streamerName.value),
        minLines = 2,
        style = TextStyle(
            color = AppColors.darkInk,
            fontSize = 22.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            lineHeight = 28.sp
        )
    )
}

@Composable
private fun SurveyHeader(modifier: Modifier = Modifier) {
    // spacedBy puts a fixed 100 dp gap between the two texts.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(100.dp)
    ) {
        Text(
            text = stringResource(R.string.rate_show),
            style = TextStyle(
                color = AppColors.mutedText,
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
                lineHeight = 21.sp
            )
        )
        Text(
            text = stringResource(R.string.help_improve_show),
            style = TextStyle(
                color = AppColors.mutedText,
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
                lineHeight = 21.sp
            )
        )
    }
}

@Composable
private fun CommentTextField(
    commentText: String,
    isError: Boolean,
    modifier: Modifier,
    maxCharacters: Int,
    onValueChange: (String) -> Unit
) {
    // The field starts three lines tall and grows to at most five as the comment gets longer.
    OutlinedTextField(
        modifier = modifier,
        value = commentText,
        onValueChange = onValueChange,
        label = { Text(text = stringResource(R.string.survey_comment_label)) },
        // character counter shown below the field
        supportingText = { CharacterCountText(maxCharacters = maxCharacters, commentText = commentText) },
        isError = isError,
        maxLines = 5,
        minLines = 3
    )
}

@Composable
private fun CharacterCountText(
    modifier: Modifier = Modifier,
    maxCharacters: Int,
    commentText: String
) {
    // The counter passes the current length and the limit as format arguments, so a 42-character
    // comment with a limit of 200 passes 42 and 200; length counts UTF-16 chars, so some emoji
    // count as two.
    Text(
        modifier = modifier.fillMaxWidth(),
        text = stringResource(R.string.survey_character_input_counter, commentText.length, maxCharacters),
        color = AppColors.mutedText,
        textAlign = TextAlign.End
    )
}

@Composable
private fun SurveyButtonRow(
    modifier: Modifier = Modifier,
    state: ShowSurveyUiState,
    onShowSmallerSurveyButtonClick: () -> Unit,
    onShowLargerSurveyButtonClick: () -> Unit
) {
    // The Int overload of RoundedCornerShape takes a percentage, so both buttons share a 4 percent
    // corner radius.
    val buttonShape = RoundedCornerShape(4)
    // Crossfade is keyed on a Boolean, so it only fades between contents when the state enters or
    // leaves Expanded; switching between other states recomposes in place without a fade.
    Crossfade(
        targetState = state is ShowSurveyUiState.Expanded,
        modifier = modifier.animateContentSize(
            animationSpec = tween(1000)
        ),
        animationSpec = tween(1000),
        label = "Show survey button row animation"
    ) { expanded ->
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(verticalArrangement = Arrangement.spacedBy(24.dp)) {
                // A collapsed survey draws a 2 dp error border on the outlined button; an expanded
                // one leaves the default border.
                val border = if (!expanded) BorderStroke(2.dp, AppColors.errorPink) else null
                OutlinedButton(
                    onClick = onShowSmallerSurveyButtonClick,
                    shape = buttonShape,
                    border = border,
                ) {
                    Text(
                        text = stringResource(R.string.surveycommentinputbox),
                        color = AppColors.secondaryTone,
                    )
                }
                // The filled button is left out of the column while the survey is collapsed.
                if (expanded) {
                    // This reads the outer state rather than the crossfade key, so submit turns
                    // disabled at once when the comment-length error state arrives and is enabled
                    // again when it leaves.
                    val commentValid = state !is ShowSurveyUiState.Error.CommentCharacterAmountInvalid
                    Button(
                        onClick = onShowLargerSurveyButtonClick,
                        enabled = commentValid,
                        shape = buttonShape,
                        colors = ButtonDefaults.buttonColors(
                            containerColor = AppColors.buttonBackground,
                            disabledContainerColor = AppColors.buttonBackgroundDisabled,
                        ),
                    ) {
                        Text(
                            text = stringResource(R.string.surveycomment_header),
                            color = AppColors.white,
                        )
                    }
                }
            }
        }
    }
}
