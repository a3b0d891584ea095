/*
 * Either copies an F9.b_2 with an added value and starts a write of that copy through the client,
 * or routes an account-status result to one of two functions. The first constructor ignores its
 * LazyProvider. Each method casts target and argument, so only the method that matches the
 * constructor used is valid.
 */
package app.messaging

import M8.D_2
import M8.F_2
import M8.X_2
import app.account.status.CheckAccountStatusContract.CheckAccountStatusResult
import app.koin.modules.DispatchingFunction
import app.serialization.providers.LazyProvider
import kotlin.NoWhenBranchMatchedException
import kotlin.jvm.functions.Function1

class ResultDispatcher : uq.c_2<Any?, Any?>, f.a_2<CheckAccountStatusResult> {
    val target: Any?
    val argument: Any?

    constructor(
        lazyProvider: LazyProvider,
        dispatchingFunction: DispatchingFunction,
        function1: Function1<Any?, Unit>) {
        target = dispatchingFunction
        argument = function1
    }

    constructor(client: F_2, value: F9.a_2) {
        target = client
        argument = value
    }

    override fun apply(o: Any?): Any? {
        val client = target as F_2
        val value = argument as F9.a_2
        var b = o as F9.b_2
        // copy the message with the value added, then write the copy
        val builder = F9.b_2.G(b)
        builder.r()
        F9.b_2.C(builder.e as F9.b_2, value)
        b = builder.p() as F9.b_2
        // X_2 pairs client.a with the updated copy. The returned chain then continues with a D_2
        // built from that same copy.
        val writeTask = X_2(client.a, b)
        return zq.c_2(writeTask).d(D_2(client, b))
    }

    override fun c(result: CheckAccountStatusResult) {
        val dispatchingFunction = target as DispatchingFunction
        val function1 = argument as Function1<Any?, Unit>
        // Canceled does nothing, and Success and Error go to separate functions. Anything else
        // throws.
        if (result == CheckAccountStatusResult.Canceled) {
        } else if (result is CheckAccountStatusResult.Success) {
            dispatchingFunction.invoke(result)
        } else if (result is CheckAccountStatusResult.Error) {
            function1.invoke(result)
        } else {
            throw NoWhenBranchMatchedException()
        }
    }
}
