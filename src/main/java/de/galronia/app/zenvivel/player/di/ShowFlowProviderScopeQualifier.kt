package de.galronia.app.zenvivel.player.di

/** Names the show-flow provider of each player (live, recorded); used in ShowFlowProviderKt. */
enum class ShowFlowProviderScopeQualifier { LIVE, RECORDED }
