/*
 * Lays out an icon and a label either stacked vertically or side by side, chosen by one boolean.
 * SwitchContent picks a centered Column or a vertically centered Row, and IconChip fills it with
 * IconWithLabel, whose icon, spacer and text become direct children of that container. The same
 * flag also makes the spacer a height or a width and sets the label's alignment, so the gap and
 * text match the chosen layout.
 */
@file:JvmName("IconLabelKt")

package app.ui.compose3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.R
import app.theme.AppSmallTextStyles

@Composable
fun ContentBox(modifier: Modifier,
               content : @Composable () -> Unit) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        content()
    }
}

@Composable
fun SwitchContent(condition: Boolean,
                  modifier: Modifier,
                  content : @Composable () -> Unit
) {
    // True selects the centered column layout and false selects the row.
    if (condition) {
        ContentBox(modifier = modifier, content = content)
    } else {
        RowContent(modifier = modifier, content = content)
    }
}

/**
 * Every parameter has a resource-backed default, so a call with no arguments shows the standard
 * icon and label in a row.
 */
@Composable
fun IconChip(modifier: Modifier = Modifier,
             iconLabel : String = stringResource(id = R.string.icon_label),
             iconLabelStyle : TextStyle = AppSmallTextStyles.labelTextStyle,
             widget : Boolean = false,
             iconId : Painter = painterResource(id = R.drawable.ic_icon),
             iconSize : Dp = dimensionResource(id = R.dimen.icon_size),
             spacing: Dp = dimensionResource(id = R.dimen.standard_margin_size)
) {
    SwitchContent(
        widget,
        modifier
    ) {
        IconWithLabel(iconLabel, widget, iconId, iconSize, spacing, iconLabelStyle)
    }
}

/**
 * Emits three siblings with no wrapper of its own and relies on the caller's Column or Row to
 * arrange them.
 */
@Composable
fun IconWithLabel(
    iconLabel: String,
    widget: Boolean,
    iconId: Painter,
    iconSize: Dp,
    spacing: Dp,
    iconLabelStyle: TextStyle) {
    Icon(
        painter = iconId,
        contentDescription = stringResource(id = R.string.icon),
        modifier = Modifier
            .width(iconSize)
            .height(iconSize)
    )
    // With widget true the gap runs vertically to match the column, otherwise horizontally to
    // match the row.
    SizedSpacer(condition = widget, spacing)
    Text(
        text = iconLabel,
        color = colorResource(id = R.color.white),
        style = iconLabelStyle,
        textAlign = if (widget) {
            TextAlign.Center
        } else {
            TextAlign.Start
        }
    )
}

@Composable
fun RowContent(modifier: Modifier,
               content : @Composable () -> Unit) {
    Row(modifier = modifier,
        verticalAlignment = Alignment.CenterVertically) {
        content()
    }
}

@Composable
fun SizedSpacer(condition: Boolean,
                sizeParam: Dp) {
    // True gives a vertical gap through height and false gives a horizontal gap through width.
    if (condition)
        Spacer(modifier = Modifier.height(sizeParam))
    else
        Spacer(modifier = Modifier.width(sizeParam))
}
