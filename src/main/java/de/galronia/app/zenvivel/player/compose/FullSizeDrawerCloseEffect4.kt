package de.galronia.app.zenvivel.player.compose

import androidx.compose.material3.o_2

internal class FullSizeDrawerCloseEffect4(
    private val drawerController: o_2
) {
    /**
     * Suspends the caller until c() returns.
     */
    suspend operator fun invoke() {
        drawerController.c()
    }
}
