package app.banner

import com.usercentrics.sdk.services.tcf.interfaces.TCFVendor
import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings
import com.usercentrics.tcf.core.model.gvl.VendorUrl

object VendorUrlResolver {
    /**
     * Returns null only when the vendor has no URLs; at each level the first match wins.
     */
    @JvmStatic
    fun findVendorUrl(vendor: TCFVendor, settings: UsercentricsSettings): VendorUrl? {
        val vendorUrls = vendor.w
        val deviceLang = settings.d

        // Priority-based URL selection:
        // 1. URL matching the language from the settings
        // 2. English URL (fallback)
        // 3. First available URL (final fallback)
        return vendorUrls.firstOrNull { it.a == deviceLang }
            ?: vendorUrls.firstOrNull { it.a == "en" }
            ?: vendorUrls.firstOrNull()
    }
}
