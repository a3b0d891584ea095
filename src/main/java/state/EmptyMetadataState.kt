package state

import metadata.MetadataState

/** No metadata received yet. */
data object EmptyMetadataState : MetadataState
