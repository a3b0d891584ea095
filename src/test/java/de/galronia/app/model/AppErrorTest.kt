package de.galronia.app.model

import com.google.gson.JsonSyntaxException
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class AppErrorTest {

    // (Parsing a JSON body is not checked here: on the test JVM Gson cannot reflect into the
    // Throwable field of AppError, so every body takes the fallback below.)
    @Test
    fun anEmptyOrUnreadableBodyKeepsOnlyTheCallersResponseCode() {
        val empty = AppError.fromErrorBody("  ".toResponseBody(), 503)
        assertNull(empty.errorcode)
        assertEquals(503, empty.responseCode)

        val unreadable = AppError.fromErrorBody("<html>".toResponseBody(), 500)
        assertNull(unreadable.message)
        assertEquals(500, unreadable.responseCode)
    }

    @Test
    fun throwablesAreSortedIntoNoInternetClientAndServiceErrors() {
        assertEquals("NO_INTERNET", AppError.fromThrowable(IOException("offline")).errorcode)
        assertEquals("NO_INTERNET", AppError.fromThrowable(null).errorcode)
        assertEquals("CLIENT_ERROR", AppError.fromThrowable(JsonSyntaxException("bad json")).errorcode)
        val boom = IllegalStateException("boom")
        assertEquals(boom, AppError.fromThrowable(boom).also { assertEquals("SERVICE_ERROR", it.errorcode) }.throwable)
    }
}
