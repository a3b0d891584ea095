package state

import kotlinx.coroutines.flow.Flow

/** An event of a presentation store: creates the actions the store runs for it. */
interface StoreFactory<A : StateAction<S>, S : MviState> {
    fun create(): Flow<A>

    fun toActions(): Flow<A> = create()
}
