/*
 * Gathers static helpers the broadcast code needs from Android: loading the native library,
 * reading bundled raw text resources by name into strings, and creating an HTTP client and a
 * network-link helper from a Context. readResource and loadBroadcastLibrary log their failures
 * instead of throwing.
 */
package com.amazonaws.ivs.broadcast;

import android.content.Context;

import com.amazonaws.ivs.broadcast.net.HttpClient;
import com.amazonaws.ivs.broadcast.net.HttpClientFactory;
import com.amazonaws.ivs.broadcast.net.NetworkLinkInfo;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

/*packageprivate*/ class Platform
{
    // ------------------------------------------------------------------------------------------------------------------------------
    public Platform() {}
    // ------------------------------------------------------------------------------------------------------------------------------

    public static final String LIBRARY_NAME = "broadcastcore";

    // ------------------------------------------------------------------------------------------------------------------------------
    public static String readResource(final Context context, final String name)
    // ------------------------------------------------------------------------------------------------------------------------------
    {
        // Every failure, from an unknown name to an I/O error, ends in null, so callers check the
        // result rather than catch anything.
        try
        {
            int id;
            // Names must match these entries exactly; a null name throws inside the switch and is
            // caught below, also giving null.
            switch (name)
            {
                case "es2_base": id = R.raw.es2_base; break;
                case "es2_bgra_bgra": id = R.raw.es2_bgra_bgra; break;
                case "es2_bgra_nv12": id = R.raw.es2_bgra_nv12; break;
                case "es2_imc4_bgra": id = R.raw.es2_imc4_bgra; break;
                case "es2_nv12_bgra": id = R.raw.es2_nv12_bgra; break;
                case "es2_nv12_nv12": id = R.raw.es2_nv12_nv12; break;
                case "es2_rgba_bgra": id = R.raw.es2_rgba_bgra; break;
                case "es2_y420p_bgra": id = R.raw.es2_y420p_bgra; break;
                case "es2_y420p_nv12": id = R.raw.es2_y420p_nv12; break;
                case "es3_base": id = R.raw.es3_base; break;
                case "es3_bgra_bgra": id = R.raw.es3_bgra_bgra; break;
                case "es3_bgra_nv12": id = R.raw.es3_bgra_nv12; break;
                case "es3_imc4_bgra": id = R.raw.es3_imc4_bgra; break;
                case "es3_nv12_bgra": id = R.raw.es3_nv12_bgra; break;
                case "es3_nv12_nv12": id = R.raw.es3_nv12_nv12; break;
                case "es3_rgba_bgra": id = R.raw.es3_rgba_bgra; break;
                case "es3_y420p_bgra": id = R.raw.es3_y420p_bgra; break;
                case "es3_y420p_nv12": id = R.raw.es3_y420p_nv12; break;

                default:
                    Logging.e("Read resource error, no resource lookup, name=" + name);
                    return null;
            }

            InputStream is = context.getResources().openRawResource(id);
            // A resource reporting no available bytes gives null rather than an empty string.
            if (is.available() > 0) {
                StringBuilder result = new StringBuilder();
                // Text is decoded with the platform default charset, and the try-with-resources
                // block closes the reader and the stream under it.
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(is, Charset.defaultCharset()))) {
                    String line = reader.readLine();
                    while (line != null) {
                        result.append(line);
                        // readLine strips line endings, so a newline is appended after every line;
                        // text "a\r\nb" comes back as "a\nb\n".
                        result.append("\n");
                        line = reader.readLine();
                    }
                }
                return result.toString();
            }
            return null;
        }
        catch (Exception e)
        {
            Logging.e("Read resource exception, name=" + name + " : " + e);
            return null;
        }
    }

    // ------------------------------------------------------------------------------------------------------------------------------
    public static void loadBroadcastLibrary()
    // ------------------------------------------------------------------------------------------------------------------------------
    {
        try
        {
            // System.loadLibrary expands the name to the platform file name, libbroadcastcore.so
            // on Android, and searches the app's native library paths.
            System.loadLibrary(LIBRARY_NAME);
            Logging.d("Found library " + LIBRARY_NAME);
        }
        catch(UnsatisfiedLinkError e)
        {
            // The error is logged and not rethrown, so this method returns normally whether or not
            // the library loaded.
            Logging.e("Failed to load " + LIBRARY_NAME, e);
        }
    }

    // ------------------------------------------------------------------------------------------------------------------------------
    public static HttpClient createHttpClient(final Context context)
    // ------------------------------------------------------------------------------------------------------------------------------
    {
        // Passes the Context straight to HttpClientFactory, which decides what client to build.
        return HttpClientFactory.create(context);
    }

    // ------------------------------------------------------------------------------------------------------------------------------
    public static NetworkLinkInfo createNetworkLinkInfo(final Context context)
    // ------------------------------------------------------------------------------------------------------------------------------
    {
        // Each call builds a new NetworkLinkInfo for the given Context.
        return new NetworkLinkInfo(context);
    }
}
