/*
 * The suppressions let this file subclass the standard library's internal ContinuationImpl. Its
 * fields keep a result, a product list and a label across a suspension of toDynamicDataModel, and
 * resuming sets the label's sign bit before re-entering the mapper with this continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.galronia.app.data.dynamiccontent.mapper

import de.galronia.app.data.dynamiccontent.model.EntryModel
import kotlin.Result
import kotlin.coroutines.jvm.internal.ContinuationImpl

private class ToDynamicDataModelContinuation(
    private val mapper: AssetsAndEntryModelToDynamicDataModelMapper,
    continuation: ContinuationImpl?,
) : ContinuationImpl(continuation) {
    var savedResult: Any? = null
    var productList: EntryModel.ProductList? = null
    var label: Int = 0

    /**
     * Stores the result, flags the call as a resumption and re-enters
     * [AssetsAndEntryModelToDynamicDataModelMapper.toDynamicDataModel].
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        savedResult = result
        label = label or Int.MIN_VALUE
        return mapper.toDynamicDataModel(null, this)
    }
}
