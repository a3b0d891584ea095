/*
 * Specializes EventBuffer for UpdatedConsentPayload and adds no behavior of its own.
 */
package app.events2

import com.usercentrics.sdk.UpdatedConsentPayload

class UpdatedConsentBuffer : EventBuffer<UpdatedConsentPayload>()
