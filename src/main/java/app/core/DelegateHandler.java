/*
 * Wraps one object and implements several callback interfaces, with each method casting the
 * delegate to the one type it needs, so only the methods matching the wrapped object can be
 * called. The largest path, b, posts a gzip-compressed JSON body, turns connection and encoding
 * failures into 500 or 400 results, passes redirects back unfollowed, and reads a value from a 200
 * response. Method a turns a successful response body into a channel id and a URL string. The
 * remaining methods forward a value or a call to the delegate or to a passed listener.
 */
package app.core;

import D0.e_2;
import D0.i_2;
import D0.w_2;

import L2.a0_2;

import M8.F_2;

import Sa.B_2;

import android.net.Uri;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.encoders.EncodingException;
import com.urbanairship.json.JsonException;
import app.json.JsonMap;
import com.urbanairship.json.JsonValue;
import com.urbanairship.permission.PermissionStatus;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.LinkedHashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class DelegateHandler implements i_2, F2.p_2.a_2, uq.b_2, B_2, OnCompleteListener, kb.a_2.b_2, Db.i_2 {

    public final Object delegate;

    public DelegateHandler(Object delegate) {
        this.delegate = delegate;
    }

    // Reads the channel id from a successful response and appends it to the URL.
    @Override
    public Object a(int status, LinkedHashMap headers, String body) throws JsonException {
        xb.c_2 urlBuilder = (xb.c_2) this.delegate;
        // A status that c9.b_2.h rejects yields null instead of an exception; only accepted
        // responses are parsed.
        if (!c9.b_2.h(status)) {
            return null;
        }
        // requireMap throws when the body is not a JSON object, and a missing channel_id throws
        // just below.
        JsonMap map = JsonValue.parseString(body).requireMap();
        JsonValue value = map.get("channel_id");
        if (value == null) {
            throw new JsonException("Missing required field: 'channel_id'");
        }
        // The requested type is String, so the id comes from value.B().
        gr.g_2 fieldType = gr.p_2.a(String.class);
        String channelId;
        if (fieldType.equals(gr.p_2.a(String.class))) {
            channelId = value.B();
        } else if (fieldType.equals(gr.p_2.a(boolean.class))) {
            channelId = (String) (Object) Boolean.valueOf(value.e(false));
        } else if (fieldType.equals(gr.p_2.a(long.class))) {
            channelId = (String) (Object) Long.valueOf(value.j(0L));
        } else if (fieldType.equals(gr.p_2.a(double.class))) {
            channelId = (String) (Object) Double.valueOf(value.f(0.0d));
        } else if (fieldType.equals(gr.p_2.a(Integer.class))) {
            channelId = (String) (Object) Integer.valueOf(value.h(0));
        } else if (fieldType.equals(gr.p_2.a(Sb.b_2.class))) {
            channelId = (String) (Object) value.q();
        } else if (fieldType.equals(gr.p_2.a(JsonMap.class))) {
            channelId = (String) (Object) value.w();
        } else {
            if (!fieldType.equals(gr.p_2.a(JsonValue.class))) {
                throw new JsonException("Invalid type 'String' for field 'channel_id'");
            }
            channelId = (String) (Object) value;
        }
        // The path is appended only when the builder exists, and c() is read afterwards, so the
        // returned URL string includes the id.
        Uri.Builder builder = urlBuilder.a;
        if (builder != null) {
            builder.appendPath(channelId);
        }
        String string = String.valueOf(urlBuilder.c());
        return new wb.k_2(channelId, string);
    }

    @Override
    public void accept(Object result) {
        ((F_2) this.delegate).b = pq.g_2.b((F9.b_2) result);
    }

    // Posts the gzipped JSON request and maps the response to a status, redirect URL or next request wait time.
    public q6.b_2.b_3 b(q6.b_2.a_2 request) throws IOException {
        q6.b_2 backend = (q6.b_2) this.delegate;
        URL url = request.a;
        String requestTag = w6.a_2.c("CctTransportBackend");
        if (Log.isLoggable(requestTag, 4)) {
            Log.i(requestTag, String.format("Making request to: %s", url));
        }
        // A new connection is opened per request; the connect timeout is fixed at 30 seconds, and
        // the read timeout comes from the backend.
        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
        httpURLConnection.setConnectTimeout(30000);
        httpURLConnection.setReadTimeout(backend.g);
        httpURLConnection.setDoOutput(true);
        // Redirects are not followed here, so a 301, 302 or 307 reaches the caller together with
        // its Location target.
        httpURLConnection.setInstanceFollowRedirects(false);
        httpURLConnection.setRequestMethod("POST");
        httpURLConnection.setRequestProperty("User-Agent", "datatransport/3.3.0 android/");
        httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
        httpURLConnection.setRequestProperty("Content-Type", "application/json");
        httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
        String str = request.c;
        // The API key header is sent only when the request carries one.
        if (str != null) {
            httpURLConnection.setRequestProperty("X-Goog-Api-Key", str);
        }
        // The encoded body is gzip-compressed on the way out; closing the streams at the end of
        // the try block completes the compressed data before the response is read.
        try (OutputStream outputStream = httpURLConnection.getOutputStream();
             OutputStream gZIPOutputStream = new GZIPOutputStream(outputStream)) {
            x8.d_2 encoder = backend.a;
            BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(gZIPOutputStream));
            x8.e_2 config = encoder.a;
            x8.f_2 encoderContext = new x8.f_2(bufferedWriter, config.a, config.b, config.c, config.d);
            encoderContext.h(request.b);
            encoderContext.j();
            encoderContext.b.flush();
        } catch (ConnectException e) {
            w6.a_2.b("CctTransportBackend", "Couldn't open connection, returning with 500", e);
            return new q6.b_2.b_3(500, null, 0L);
        } catch (UnknownHostException e2) {
            w6.a_2.b("CctTransportBackend", "Couldn't open connection, returning with 500", e2);
            return new q6.b_2.b_3(500, null, 0L);
        } catch (EncodingException e3) {
            w6.a_2.b("CctTransportBackend", "Couldn't encode request, returning with 400", e3);
            return new q6.b_2.b_3(400, null, 0L);
        } catch (IOException e4) {
            w6.a_2.b("CctTransportBackend", "Couldn't encode request, returning with 400", e4);
            return new q6.b_2.b_3(400, null, 0L);
        }
        // Any IOException thrown while reading the status propagates to the caller rather than
        // becoming a result code.
        int responseCode = httpURLConnection.getResponseCode();
        String statusTag = w6.a_2.c("CctTransportBackend");
        if (Log.isLoggable(statusTag, 4)) {
            Log.i(statusTag, String.format("Status Code: %d", Integer.valueOf(responseCode)));
        }
        w6.a_2.a("CctTransportBackend", "Content-Type: %s", httpURLConnection.getHeaderField("Content-Type"));
        w6.a_2.a("CctTransportBackend", "Content-Encoding: %s", httpURLConnection.getHeaderField("Content-Encoding"));
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            return new q6.b_2.b_3(responseCode, new URL(httpURLConnection.getHeaderField("Location")), 0L);
        }
        // Any other non-200 code is returned without a URL and with 0.
        if (responseCode != 200) {
            return new q6.b_2.b_3(responseCode, null, 0L);
        }
        // The body is decompressed only when the response declares gzip encoding; otherwise the
        // raw stream is parsed, and field a of the parsed result becomes the third value.
        try (InputStream inputStream = httpURLConnection.getInputStream();
             InputStream gZIPInputStream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream) {
            return new q6.b_2.b_3(responseCode, null, r6.p_2.a(new BufferedReader(new InputStreamReader(gZIPInputStream))).a);
        }
    }

    /**
     * Forwards the flag unchanged to the delegate's h.
     */
    public void c(boolean enabled) {
        ((zr.j_2) this.delegate).h(enabled);
    }

    @Override
    public void invoke(Object listener) {
        // Passes the state's n field to the listener's l.
        a0_2 state = (a0_2) this.delegate;
        ((C2.t_2.c_2) listener).l(state.n);
    }

    @Override
    public double k(double x) {
        // Evaluation is delegated entirely to e_2.d with the delegate's parameters.
        w_2 params = (w_2) this.delegate;
        float[] table = e_2.a;
        return e_2.d(params, x);
    }

    /**
     * Cancels the scheduled future whatever the task's outcome; false lets an already running run
     * finish without being interrupted.
     */
    @Override
    public void onComplete(Task task) {
        ((ScheduledFuture) this.delegate).cancel(false);
    }

    /**
     * Casts the result to PermissionStatus before forwarding, so any other result type fails here.
     */
    @Override
    public void onResult(Object status) {
        ((T1.a_2) this.delegate).accept((PermissionStatus) status);
    }
}
