/*
 * Supplies either injection parameters or a page description for a dynamic content fragment,
 * depending on mode. When resolving, the first match wins: a default page when both a page name
 * and a content id are set, otherwise a static page when a static page id is set, otherwise the
 * dashboard. Each of these carries the device type taken from isTablet.
 */
package app.dynamiccontent

import device.isTablet
import org.koin.core.parameter.parametersOf
import de.galronia.app.domain.dynamiccontent.model.DeviceType
import de.galronia.app.domain.dynamiccontent.model.DynamicPageInfo
import de.galronia.app.dynamiccontent.fragment.DynamicContentFragment
import java.util.Date

/**
 * Mode 0 builds the arguments for the fragment's page info; any other mode resolves the page info
 * from the fragment's default, static or dashboard page settings.
 */
class DynamicPageInfoProvider(val fragment: DynamicContentFragment, val mode: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (mode) {
            // Wraps the fragment's current pageInfo value as Koin parameters.
            0 -> return parametersOf(fragment.pageInfo.value)
            else -> {
                val pageName = fragment.pageName.value
                if (pageName != null) {
                    val contentId = fragment.contentId.value
                    // A page name without a content id falls through to the static or dashboard
                    // branch.
                    val info = if (contentId != null) {
                        DynamicPageInfo.Default(
                            contentId = contentId,
                            title = pageName,
                            fragment.pageDate(),
                            if (fragment.isTablet()) DeviceType.TABLET else DeviceType.PHONE
                        )
                    } else {
                        null
                    }
                    if (info != null) {
                        return info
                    }
                }
                val staticPageId = fragment.staticPageId.value
                return if (staticPageId != null) {
                    DynamicPageInfo.Static(
                        staticPageId,
                        Date(),
                        if (fragment.isTablet()) DeviceType.TABLET else DeviceType.PHONE
                    )
                } else {
                    DynamicPageInfo.Dashboard(
                        fragment.pageDate(),
                        if (fragment.isTablet()) DeviceType.TABLET else DeviceType.PHONE
                    )
                }
            }
        }
    }
}
