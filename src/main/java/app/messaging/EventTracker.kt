/*
 * Stores two values and uses them differently per interface method. It can build an l9.a_2 from a
 * name and a Context-derived value, log an impression event for an in-app message, route an
 * account-status result to one of two handlers, or assign a field on an h_2. The first constructor
 * discards its DefaultValueFactory and keeps only the handler and the callback that c needs. Each
 * method casts target and argument, so only the method matching the stored types works.
 */
package app.messaging

import M8.U_2
import M8.h_2
import android.content.Context
import app.account.status.CheckAccountStatusContract.CheckAccountStatusResult
import app.callbacks.InitSdkCallback
import app.callbacks2.DefaultValueFactory
import app.events.ReducerEventHandler
import com.google.firebase.inappmessaging.EventType
import com.google.firebase.inappmessaging.model.InAppMessage
import kotlin.NoWhenBranchMatchedException

class EventTracker : uq.a_2, c7.e_2<String?>, e8.d_2<Any?>, f.a_2<CheckAccountStatusResult> {
    val target: Any?
    val argument: Any?

    constructor(
        defaultValueFactory: DefaultValueFactory,
        eventHandler: ReducerEventHandler,
        initSdkCallback: InitSdkCallback) {
        target = eventHandler
        argument = initSdkCallback
    }

    constructor(target: Any?, argument: Any?) {
        this.target = target
        this.argument = argument
    }

    /**
     * Resolves a Context from the container and passes it to the argument's e. The result is
     * paired with the target string.
     */
    override fun j(container: e8.q_2): Any? {
        val name = target as String
        val version = (argument as l9.e_2.a_2<Context>).e(
            container.a(
                Context::class.java
            )
        )
        return l9.a_2(name, version)
    }

    override fun b(str: String?) {
        val metricsLogger = target as U_2
        val inAppMessage = argument as InAppMessage
        val transport = metricsLogger.a
        // build an impression event for the message and hand it to the transport
        val defaultInstance = metricsLogger.a(inAppMessage, str)
        // The builder is modified only after r(), and the transport receives the q() form of the
        // built event.
        defaultInstance.r()
        C8.a_2.D(defaultInstance.e as C8.a_2, EventType.IMPRESSION_EVENT_TYPE)
        transport.d((defaultInstance.p() as C8.a_2).q())
    }

    override fun c(result: CheckAccountStatusResult) {
        val eventHandler = target as ReducerEventHandler
        val initSdkCallback = argument as InitSdkCallback
        // Canceled is ignored, Success goes to the event handler and Error goes to the init
        // callback. Any other subtype throws, as an exhaustive when would.
        if (result == CheckAccountStatusResult.Canceled) {
        } else if (result is CheckAccountStatusResult.Success) {
            eventHandler.invoke(result)
        } else if (result is CheckAccountStatusResult.Error) {
            initSdkCallback.invoke(result)
        } else {
            throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Only assigns the argument to the h_2's d field and has no other effect.
     */
    override fun run() {
        (target as h_2).d = argument as F9.e_2
    }

}
