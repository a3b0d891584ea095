// Stand-in for the IVS Player SDK's com.amazonaws.ivs.player.ResizeMode (PlayerView's setting).
package com.amazonaws.ivs.player

enum class ResizeMode { FIT, FILL }
