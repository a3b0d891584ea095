/*
 * Specializes EventBuffer for MediationResultPayload and adds no behavior of its own.
 */
package app.events2

import com.usercentrics.sdk.mediation.data.MediationResultPayload

class MediationResultBuffer : EventBuffer<MediationResultPayload>()
