package de.galronia.app.dynamiccontent

import android.view.View
import android.view.WindowManagerGlobal
import app.di4.AppModules
import app.di4.appModules
import de.galronia.app.Screen
import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState
import de.galronia.app.dynamiccontent.model.DynamicContentUiState
import de.galronia.app.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The dashboard's promotion bar shows its voucher's campaign title; tapped, it opens its sheet with
 * the voucher's conditions, and the coupon row shows the voucher code.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2400dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DashboardPromotionBarJobTest {
    @After fun tearDown() { stopKoin() }

    /** Every window's root: the activity's and the sheet's own. */
    private fun windows(): List<View> = WindowManagerGlobal.getInstance().let { g -> g.viewRootNames.map { g.getRootView(it) } }

    private fun sheetWith(text: String): View? = windows().firstOrNull { it !== decor && text in Screen.visibleText(it) }

    @Test
    fun promotionBarOpensItsSheetWithTheVoucher() {
        stubs.backend.BackendStandIn.start()
        startKoin { androidContext(RuntimeEnvironment.getApplication()); modules(appModules + AppModules.modules) }
        GlobalContext.get().get<countryusecase.SetSelectedCountryCodeUseCase>().repository.setSelectedCountryCode("DE")
        Screen.animationsOff()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val root = activity.window.decorView.also { decor = it }
        val viewModel = await { shownPages(activity.supportFragmentManager).firstOrNull() }.dynamicContentViewModel
        fun complete() = viewModel.uiStateFlow.value as? DynamicContentUiState.Complete

        // The bar's title carries the voucher's value (WILLKOMMEN10: 10 €).
        val bar = await { complete()?.uiElementUiStates?.filterIsInstance<DynamicContentElementUiState.PromotionBar.Valid>()?.singleOrNull() }
        assertEquals("WILLKOMMEN10", bar.uiModel.voucherCode)
        val title = bar.uiModel.title
        assertEquals("10 € Willkommensrabatt", title.replace('\u00A0', ' '))
        await { title.takeIf { it in Screen.visibleText(root) } }

        clickText(root, title)
        val sheet = await { sheetWith("Gültig ab 30 € Bestellwert, einmal je Kunde.") }
        // The sheet's shown event marks it displayed in the page's state.
        await { complete()?.isPromotionBarBottomSheetDisplayed?.takeIf { it } }

        clickText(sheet, "Coupon code")
        await { sheetWith("WILLKOMMEN10") }
        controller.pause().stop().destroy()
    }
}
