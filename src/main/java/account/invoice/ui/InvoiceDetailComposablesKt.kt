/*
 * Renders the invoice detail screen in one of three states: a loading spinner, an error view with
 * a retry action, or a complete invoice. InvoiceDetailScreen is the public entry point. It picks a
 * branch from the UI state and reports every user action through a single InvoiceDetailUiEvent
 * callback: navigate up, retry, or product click with the item's sku. The complete branch builds a
 * lazy list of the invoice and order numbers, an expandable payment header, one row per ordered
 * item, and the totals. The only local state is the header's expanded flag; every other helper
 * just lays out strings and colors already prepared on the model.
 */
package account.invoice.ui

import de.galronia.app.R
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import de.galronia.app.account.invoice.model.InvoiceDetailScreenSpacingValues
import de.galronia.app.account.invoice.model.InvoiceDetailUiModel
import de.galronia.app.account.invoice.model.InvoiceDetailUiState
import de.galronia.app.account.invoice.model.OrderedItemUiModel
import components.ErrorView
import de.galronia.app.account.invoice.model.InvoiceDetailUiEvent
import kotlinx.collections.immutable.ImmutableList
import ui.compose.NavigationTopBar
import app.theme.AppColors

/**
 * Shows a card with a muted title and, below it, a darker subtitle. The border is drawn in the
 * page background color so neighbouring cards look separated on their white fill. When subtitle is
 * null, only the title is drawn and the 8.dp spacing has nothing to separate.
 */
@Composable
private fun TitleWithOptionalSubtitle(
    title: AnnotatedString,
    subtitle: String?,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .border(1.dp, AppColors.pageBackground)
            .background(AppColors.white)
            .padding(16.dp)
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(text = title, color = AppColors.mutedText, fontSize = 16.sp)

            subtitle?.let {
                Text(
                    text = it,
                    color = AppColors.darkInk,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal
                )
            }
        }
    }
}

/**
 * Lays out the complete invoice as one scrolling list. Only the first item, the ordered item rows
 * and the trailing details are lazy; the item rows are produced one per index of
 * orderedItemUiModels. Clicks on an item row go to onClick with that row's model.
 */
@Composable
private fun CompleteInvoiceCard(
    complete: InvoiceDetailUiModel.Complete,
    mode: Int,
    onClick: (OrderedItemUiModel) -> Unit,
    modifier: Modifier = Modifier,
) {
    // A mode of exactly 0 selects the compact spacing set; any other value, including negative
    // ones, selects the non-compact set. Both the list arrangement and the section spacing come
    // from this choice.
    val spacingValues =
        if (mode == 0) {
            InvoiceDetailScreenSpacingValues.Compact
        } else {
            InvoiceDetailScreenSpacingValues.NonCompact
        }

    // Items are added in this order: the invoice and order numbers, the payment details, the
    // ordered items (divided), and the amounts with the payment type.
    LazyColumn(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = spacingValues.contentPadding
    ) {
        // Keeps both number cards in one list item, so they scroll together and share the section
        // spacing. The top padding separates them from the top bar.
        item {
            Column(
                modifier = Modifier.padding(top = spacingValues.itemSpacing),
                verticalArrangement = spacingValues.sectionPadding
            ) {
                // The invoice and order numbers are passed as subtitles, so a null value hides the
                // number and leaves only its label.
                TitleWithOptionalSubtitle(AnnotatedString(stringResource(R.string.label_invoice_detail_invoice_number)), complete.invoiceId, Modifier.fillMaxWidth())
                TitleWithOptionalSubtitle(AnnotatedString(stringResource(R.string.label_invoice_detail_order_number)), complete.orderId, Modifier.fillMaxWidth())
            }
        }

        // The header owns its expanded state, so scrolling it out of view and back keeps that
        // state only as far as rememberSaveable restores it.
        item { CompleteInvoiceHeader(complete = complete) }

        // InvoiceDetailScreen is called again for every index with the whole list, the click
        // handler and the model, and the result is invoked with that index. For a list of three
        // items this yields three list entries, with indices 0, 1 and 2.
        items(complete.orderedItemUiModels.size) { index ->
            InvoiceItemsContent(complete.orderedItemUiModels, onClick, complete).invoke(index)
        }

        // The amounts come last, after all item rows, so the total is reached only by scrolling to
        // the end of the list.
        item { CompleteInvoiceDetails(complete = complete) }
    }
}

/**
 * Fills the available space, centres the shared error view and resolves its message from the
 * model's resource id. The retry lambda is passed through unchanged, so pressing retry emits
 * RetryClicked from the screen.
 */
@Composable
private fun ErrorContent(
    error: InvoiceDetailUiModel.Error,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(AppColors.white)
            .padding(16.dp),
        contentAlignment = Alignment.Center
    ) {
        ErrorView(
            stringResource(error.errorMessageResId),
            onRetry,
            error.errorDrawableResId
        )
    }
}

/**
 * The header shows the due date and an arrow; tapping the row reveals the bank details used for a
 * transfer.
 */
@Composable
private fun CompleteInvoiceHeader(
    complete: InvoiceDetailUiModel.Complete,
    modifier: Modifier = Modifier,
) {
    // Saved with rememberSaveable, so the expanded flag survives recomposition and saved-state
    // restoration; it starts collapsed.
    var isExpanded by rememberSaveable { mutableStateOf(false) }
    // Animates between 0 and -180 degrees, so the down arrow turns to point up when the details
    // open and turns back when they close.
    val iconRotation by animateFloatAsState(
        targetValue = if (isExpanded) -180f else 0f,
        label = "Icon Rotation"
    )

    Column(
        modifier = modifier
            .background(AppColors.white)
            .padding(16.dp)
    ) {
        // Tapping the header toggles the expandable details below it
        Row(modifier = Modifier.clickable { isExpanded = !isExpanded }) {
            // The weight lets the text column take all the width not used by the icon, which keeps
            // the arrow at the trailing edge.
            Column(modifier = Modifier.weight(1f)) {
                Text(text = stringResource(R.string.label_invoice_detail_pay_by_transfer), color = AppColors.mutedText, fontSize = 16.sp)
                // The due date string from the model is inserted into a formatted resource string,
                // not shown on its own.
                Text(
                    text = stringResource(R.string.label_invoice_detail_due_date, complete.dueDate),
                    modifier = Modifier.padding(top = 8.dp),
                    color = AppColors.accentText,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal
                )
            }

            Icon(
                imageVector = Icons.Filled.KeyboardArrowDown,
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(start = 16.dp)
                    .rotate(iconRotation)
            )
        }

        // The bank details are composed only while expanded. Their appearance and removal are
        // animated by AnimatedVisibility.
        AnimatedVisibility(visible = isExpanded) {
            Column(
                modifier = Modifier.padding(top = 16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Text(text = stringResource(R.string.label_invoice_detail_bank_details), color = AppColors.darkInk, fontSize = 16.sp)
                // The account holder and bank name are left out when unknown; the IBAN is always
                // shown, the SWIFT code only with its country's label.
                complete.accountHolder?.let { LabelValueText(stringResource(R.string.label_invoice_detail_account_holder), it) }
                complete.bankName?.let { LabelValueText(stringResource(R.string.label_invoice_detail_bank_name), it) }
                LabelValueText(stringResource(R.string.label_invoice_detail_iban), complete.iban)
                // Checking both properties here lets the next line use them as non-null strings.
                // The label comes from the model, not from a string resource.
                if (complete.swiftCode != null && complete.swiftCodeLabel != null) {
                    LabelValueText(complete.swiftCodeLabel, complete.swiftCode)
                }
                Text(text = stringResource(R.string.label_invoice_detail_reference_note), color = AppColors.darkInk, fontSize = 16.sp)
            }
        }
    }
}

/**
 * Takes the whole UI state plus one event sink. mode is passed on only to the complete branch,
 * where it selects the spacing.
 */
@Composable
fun InvoiceDetailScreen(
    invoiceDetailUiState: InvoiceDetailUiState,
    onInvoiceDetailUiEvent: (InvoiceDetailUiEvent) -> Unit,
    mode: Int,
    modifier: Modifier = Modifier,
) {
    // The page background color fills the scaffold, so the white cards and rows stand out against
    // it.
    Scaffold(
        modifier = modifier,
        topBar = {
            // The title needs the model's invoice id, which every state carries.
            NavigationTopBar(
                onNavigationIconClick = { onInvoiceDetailUiEvent(InvoiceDetailUiEvent.NavigateUpClicked) },
                titleText = stringResource(R.string.title_invoice_detail, invoiceDetailUiState.model.invoiceId)
            )
        },
        containerColor = AppColors.pageBackground
    ) { innerPadding ->
        // Every branch applies the scaffold padding to its content.
        when (invoiceDetailUiState) {
            is InvoiceDetailUiState.Loading -> LoadingIndicator(Modifier.padding(innerPadding))
            is InvoiceDetailUiState.Error -> ErrorContent(
                error = invoiceDetailUiState.error,
                onRetry = { onInvoiceDetailUiEvent(InvoiceDetailUiEvent.RetryClicked) },
                modifier = Modifier.padding(innerPadding)
            )
            is InvoiceDetailUiState.Complete -> CompleteInvoiceCard(
                complete = invoiceDetailUiState.invoiceDetailUiModel,
                mode = mode,
                onClick = { onInvoiceDetailUiEvent(InvoiceDetailUiEvent.ProductClicked(it.sku)) },
                modifier = Modifier.padding(innerPadding)
            )
        }
    }
}

/**
 * A full-size box that centres a circular spinner in the highlight color.
 */
@Composable
private fun LoadingIndicator(modifier: Modifier = Modifier) {
    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = AppColors.highlightYellow)
    }
}

/**
 * One ordered item: a fixed-size product image, then brand, name, item number, price with
 * quantity, and an optional variant. The whole row is clickable and passes its own model to
 * onClick.
 */
@Composable
internal fun OrderedItemRow(
    model: OrderedItemUiModel,
    onClick: (OrderedItemUiModel) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .background(AppColors.white)
            .clickable { onClick(model) }
            .padding(16.dp),
        verticalAlignment = Alignment.Top
    ) {
        // The image box is always 90 by 117 dp, and the image is cropped to fill it. The same
        // placeholder drawable is shown while loading and when loading fails, so a broken image
        // looks like one that has not yet loaded.
        AsyncImage(
            model = model.imageUrl,
            contentDescription = null,
            modifier = Modifier
                .width(90.dp)
                .height(117.dp)
                .background(AppColors.dividerLight),
            placeholder = painterResource(R.drawable.shop_wishlist_image_placeholder),
            error = painterResource(R.drawable.shop_wishlist_image_placeholder),
            alignment = Alignment.Center,
            contentScale = ContentScale.Crop
        )

        // As the Row's only weighted child, this column takes all the width left after the image,
        // whatever weight value it is given.
        Column(
            modifier = Modifier
                .weight(2f)
                .padding(start = 16.dp)
        ) {
            // Brand and name are each cut to one line with an ellipsis, and each is skipped when
            // null.
            model.brand?.let {
                Text(
                    text = it,
                    color = AppColors.mutedText,
                    fontSize = 16.sp,
                    lineHeight = TextUnit.Unspecified,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            model.name?.let {
                Text(
                    text = it,
                    color = AppColors.darkInk,
                    fontSize = 16.sp,
                    lineHeight = TextUnit.Unspecified,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }

            // The sku is turned into a string and inserted into the item number resource.
            Text(
                text = stringResource(R.string.label_invoice_detail_item_number, model.sku.toString()),
                color = AppColors.mutedText,
                fontSize = 12.sp,
                lineHeight = TextUnit.Unspecified,
                maxLines = 1
            )

            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The price takes the remaining width, which pushes the quantity to the trailing
                // edge of the same line.
                Text(
                    text = model.priceLabel,
                    modifier = Modifier
                        .weight(1f)
                        .padding(top = 8.dp),
                    color = AppColors.darkInk,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    letterSpacing = (-0.02).em,
                    lineHeight = TextUnit.Unspecified,
                    maxLines = 1
                )
                Text(
                    text = stringResource(R.string.label_invoice_detail_quantity, model.quantity),
                    modifier = Modifier.padding(top = 8.dp),
                    color = AppColors.darkInk,
                    fontSize = 12.sp,
                    letterSpacing = (-0.02).em,
                    lineHeight = TextUnit.Unspecified,
                    maxLines = 1
                )
            }

            // The variant line appears only when the model has a variant label.
            model.variantLabel?.let { variant ->
                Text(
                    text = stringResource(R.string.label_invoice_detail_variant, variant),
                    modifier = Modifier.padding(top = 8.dp),
                    color = AppColors.darkInk,
                    fontSize = 12.sp,
                    lineHeight = TextUnit.Unspecified,
                    maxLines = 1
                )
            }
        }
    }
}

/**
 * A label on the left and a value at the trailing edge. color applies only to the label, and
 * secondTextColor only to the value.
 */
@Composable
private fun TwoTextRow(
    firstText: String,
    secondText: String,
    modifier: Modifier = Modifier,
    color: Color = AppColors.darkInk,
    secondTextColor: Color = AppColors.darkInk,
) {
    Row(modifier = modifier) {
        // Weighting the first text lets it fill the row, so the second text always ends up at the
        // trailing edge.
        Text(text = firstText, modifier = Modifier.weight(1f), color = color, fontSize = 16.sp)
        Text(text = secondText, color = secondTextColor, fontSize = 16.sp)
    }
}

/**
 * Shows the subtotal and shipping first, then any employer discount and voucher, then a divider
 * and the total. All amounts arrive as formatted strings.
 */
@Composable
private fun CompleteInvoiceDetails(
    complete: InvoiceDetailUiModel.Complete,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        TwoTextRow(
            firstText = stringResource(R.string.label_invoice_detail_subtotal),
            secondText = complete.subTotal
        )

        // Only the shipping value takes its color from the model; its label keeps the default dark
        // color.
        TwoTextRow(
            firstText = stringResource(R.string.label_invoice_detail_shipping),
            secondText = complete.shippingCost,
            secondTextColor = complete.shippingCostColor
        )

        // Both of the following rows appear only when their amount is non-null, and both use
        // the emphasis color for label and value.
        complete.employerDiscount?.let {
            TwoTextRow(
                firstText = stringResource(R.string.label_invoice_detail_employer_discount),
                secondText = it,
                color = AppColors.emphasisText,
                secondTextColor = AppColors.emphasisText
            )
        }

        complete.voucherValue?.let {
            TwoTextRow(
                firstText = stringResource(R.string.label_invoice_detail_voucher),
                secondText = it,
                color = AppColors.emphasisText,
                secondTextColor = AppColors.emphasisText
            )
        }

        // The divider separates the adjustments from the total, with more space above it than
        // below it.
        Divider(
            color = AppColors.dividerLight,
            modifier = Modifier
                .padding(top = 12.dp, bottom = 8.dp)
                .fillMaxWidth()
        )

        // The extra bottom padding leaves room after the last list entry.
        SectionNote(text = complete.total, modifier = Modifier.padding(bottom = 16.dp))
    }
}

/**
 * A muted label above a value, with 8.dp between them; used for each bank detail line.
 */
@Composable
private fun LabelValueText(label: String, value: String, modifier: Modifier = Modifier) {
    Column(modifier = modifier) {
        Text(text = label, color = AppColors.mutedText, fontSize = 16.sp)
        Text(
            text = value,
            modifier = Modifier.padding(top = 8.dp),
            color = AppColors.darkInk,
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal
        )
    }
}

/**
 * Shows the total label and a small VAT note on the left, and the given amount at the trailing
 * edge.
 */
@Composable
private fun SectionNote(text: String, modifier: Modifier = Modifier) {
    Row(modifier = modifier) {
        // The weighted column fills the row, so the amount text sits at the end.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = stringResource(R.string.label_invoice_detail_total),
                color = AppColors.darkInk,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal
            )
            Text(
                text = stringResource(R.string.label_invoice_detail_vat_note),
                color = AppColors.mutedText,
                fontSize = 8.sp
            )
        }

        Text(text = text, color = AppColors.darkInk, fontSize = 16.sp, fontWeight = FontWeight.Normal)
    }
}
