/*
 * Fetches the vendor list and declarations through suspend calls, and exposes them through getters
 * whose results are nullable.
 */
package app.consent.vendors

import com.usercentrics.tcf.core.model.gvl.Declarations
import com.usercentrics.tcf.core.model.gvl.VendorList

interface VendorListRepository {

    fun getVendorList(): VendorList?

    suspend fun fetchVendorList(customLanguage: String)

    suspend fun fetchDeclarations()

    fun getDeclarations(): Declarations?
}
