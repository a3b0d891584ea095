// Stand-in for the IVS Player SDK's com.amazonaws.ivs.player.PlayerException: a failure the player
// reports to Player.Listener.onError, with its source (the address), kind and code.
package com.amazonaws.ivs.player

class PlayerException(message: String, val source: String, val errorType: ErrorType, val code: Int) : Exception(message)
