/*
 * Exposes a Boolean flow that callers collect to observe an enabled state.
 */
package app.featureflag

import kotlinx.coroutines.flow.Flow

public interface BooleanFlowSource {

    public val observeEnabled: Flow<Boolean>
}
