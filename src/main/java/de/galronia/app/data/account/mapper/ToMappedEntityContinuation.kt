// ContinuationImpl is internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package de.galronia.app.data.account.mapper

import de.galronia.app.domain.account.model.Account
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Suspension state of [AccountToCreateAccountRequestBodyMapper.toMappedEntity].
 */
internal class ToMappedEntityContinuation(
    val mapper: AccountToCreateAccountRequestBodyMapper,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    var account: Account? = null
    var stringValue: String? = null
    var otherStringValue: String? = null
    /**
     * This holds a success of null until the first resume.
     */
    var result: Result<Any?> = Result.success(null)
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // The value is kept here because the re-entering call below takes no result argument.
        this.result = result
        // The or keeps the lower bits and sets the sign bit, so a label of 1 becomes -2147483647.
        label = label or Int.MIN_VALUE
        // Re-enters the suspending mapper call with this object as its continuation.
        val toMappedEntity = AccountToCreateAccountRequestBodyMapper::toMappedEntity
            as (AccountToCreateAccountRequestBodyMapper, Account?, Continuation<Any?>) -> Any?
        return toMappedEntity(mapper, null, this)
    }
}
