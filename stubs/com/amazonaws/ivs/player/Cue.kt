// Stand-in for the IVS Player SDK's com.amazonaws.ivs.player.Cue, the type of Player.Listener.onCue:
// a timed cue carried in the stream's segments, which the stand-in player does not read.
package com.amazonaws.ivs.player

abstract class Cue
