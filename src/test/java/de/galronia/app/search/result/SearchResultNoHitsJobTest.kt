package de.galronia.app.search.result

import de.galronia.app.KoinStoppedTest
import de.galronia.app.R
import de.galronia.app.Screen
import org.junit.Test

/** A search without hits says so, with the term searched for. */
class SearchResultNoHitsJobTest : KoinStoppedTest() {
    @Test
    fun aSearchWithoutHitsSaysSoWithTheTerm() {
        val (controller, screen) = openResults("Quarkbürste 9000")
        // The expected text comes from the app's own string resource with the term filled in.
        val message = screen.getString(R.string.search_result_no_hits, "Quarkbürste 9000")
        await { message.takeIf { it in Screen.visibleText(screen.requireView()) } }
        controller.pause().stop().destroy()
    }
}
