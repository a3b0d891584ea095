/*
 * Wraps a UCServiceSectionMapper built from the URL-opening and cookies-dialog callbacks, so
 * holders share that one mapper.
 */
package app.consent.ui2

import app.consent.ui.PredefinedUIStorageInformationButtonInfo
import com.usercentrics.sdk.ui.mappers.UCServiceSectionMapper

internal class SectionMapperHolder(
    onOpenUrl: (String) -> Unit,
    onShowCookiesDialog: (PredefinedUIStorageInformationButtonInfo) -> Unit
) {

    /**
     * Created once per holder; both callbacks are passed through unchanged.
     */
    val sectionMapper: UCServiceSectionMapper = UCServiceSectionMapper(
        onOpenUrl,
        onShowCookiesDialog
    )
}
