// Stand-in for the IVS Player SDK's com.amazonaws.ivs.player.Quality, the type of
// Player.Listener.onQualityChanged: a stream variant, which the stand-in player (no decoding) never switches.
package com.amazonaws.ivs.player

abstract class Quality
