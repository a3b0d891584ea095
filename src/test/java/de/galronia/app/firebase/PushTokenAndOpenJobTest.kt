/*
 * Runs inside the app set up by StandInAppTest. The first test hands a token to the messaging
 * service and reads it back from Airship's push manager, along with its FCM provider. The second
 * test opens MainActivity with campaign extras and waits until the top fragment is a search result
 * screen with results.
 */
package de.galronia.app.firebase

import android.content.Intent
import com.urbanairship.UAirship
import de.galronia.app.Screen
import de.galronia.app.account.StandInAppTest
import de.galronia.app.main.MainActivity
import de.galronia.app.search.result.SearchResultFragment
import de.galronia.app.search.result.model.SearchResultUiState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** In the running app: Firebase's new token reaches Airship through the push service; an opened campaign push shows its products. */
class PushTokenAndOpenJobTest : StandInAppTest() {

    @Test
    fun aNewFirebaseTokenIsStoredAndHandedToAirship() {
        Robolectric.setupService(HseFirebaseMessagingService::class.java).onNewToken("fcm-token-1")
        val pushManager = UAirship.shared().pushManager
        assertEquals("fcm-token-1", pushManager.pushToken)
        assertTrue(pushManager.pushProviderClass!!.endsWith("FcmPushProvider"))
    }

    @Test
    fun anOpenedCampaignPushShowsTheCampaignsProducts() {
        // DE is selected before the activity starts, so the launch runs with a country already
        // chosen.
        GlobalContext.get().get<countryusecase.SetSelectedCountryCodeUseCase>().repository.setSelectedCountryCode("DE")
        // Animations are turned off so navigation completes without waiting on transitions.
        Screen.animationsOff()
        // Airship opens the launcher activity with the push's data as extras
        val open = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra("campaign", "winter").putExtra("title", "Winter")
        val controller = Robolectric.buildActivity(MainActivity::class.java, open).setup()
        val results = Screen.awaitValue {
            val screen = controller.get().navHost!!.childFragmentManager.fragments.lastOrNull() as? SearchResultFragment
            (screen?.getSearchResultViewModel()?.uiState?.value as? SearchResultUiState.WithResults)?.searchResultsUiModel
        }
        // Only the count of results is checked, not which products they are.
        assertEquals(2, results.productItemUiModels.size)
        controller.pause().stop().destroy()
    }
}
