/*
 * Small helpers for reading and writing UTF-8 text on streams with optional gzip, building a
 * Firebase console performance URL, loading HTML into a WebView, and creating a data-binding
 * property delegate backed by ReflectiveFieldObserver.
 */
package util

import android.webkit.WebView
import androidx.databinding.BaseObservable
import java.io.InputStream
import java.io.OutputStream
import java.util.zip.GZIPOutputStream
import kotlin.jvm.internal.Ref

internal fun InputStream.readText(): String =
    bufferedReader(Charsets.UTF_8).use {
        val output = StringBuilder()
        // Each line gets a trailing newline, so "\r\n" endings become "\n" and a last line without
        // a newline gains one. Empty input gives an empty string.
        it.forEachLine { line -> output.append(line).append('\n') }
        return@use output.toString()
    }

internal fun OutputStream.writeText(text: String, gzipped: Boolean) {
    if (gzipped) {
        // Closing the writer also closes the gzip stream and this underlying stream, so the
        // caller's stream is closed in both branches.
        GZIPOutputStream(this).use { gzipStream ->
            gzipStream.writer(Charsets.UTF_8).use { it.write(text) }
        }
    } else {
        writer(Charsets.UTF_8).use { it.write(text) }
    }
}

internal fun firebaseConsoleUrl(projectId: String, appId: String) =
    "https://console.firebase.google.com/project/$projectId/performance/app/android:$appId"

internal fun WebView.loadHtml(html: String) {
    // With the asset base URL, relative paths in the HTML resolve against the app's assets folder.
    loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null)
}

/**
 * Creates a delegate that notifies this observable with the binding id named like the property.
 */
inline fun <T : Any?> BaseObservable.createDelegate(
    initialValue: T,
    noinline afterChange: ((oldValue: T, newValue: T) -> Unit)? = null
): ReflectiveFieldObserver<BaseObservable, T> {
    // The ref starts as null, so the observer looks up the binding id on the first change.
    val cachedValue = Ref.ObjectRef<Any?>()
    cachedValue.element = null
    return ReflectiveFieldObserver(
        initialValue = initialValue,
        cachedValue = cachedValue,
        holder = this,
        afterChange = afterChange
    )
}
