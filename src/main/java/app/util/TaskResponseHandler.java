/*
 * Combines static hash, cast and string helpers with a handler class whose kind chooses what apply
 * returns. The handler also acts as a Firebase component factory, a predicate that negates a
 * Boolean, a visual transformation that leaves text unchanged, and a consumer that shuts down
 * executors. Its task continuation turns a messaging registration Bundle into a token string, or
 * into an IOException that names the failure.
 */
package app.util;

import android.os.Bundle;
import android.util.Log;
import android.view.autofill.AutofillManager;
import android.view.textclassifier.TextClassifier;

import analytics.AnalyticsListener;
import components.ComponentContainer;
import components.ComponentFactory;
import construction.ObjectConstructor;
import dimension.DimensionDefaults;
import functions.Function;
import input.OffsetMapping;
import input.TransformedText;
import input.VisualTransformation;
import reactive.Predicate;
import records.Record;
import tasks.Continuation;
import text.AnnotatedText;
import transport.Transformer;
import util.Consumer;
import util.ListenerSet;

import com.google.android.gms.tasks.Task;
import com.google.firebase.perf.FirebasePerfRegistrar;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.concurrent.ExecutorService;

public final class TaskResponseHandler implements ListenerSet.Event, Predicate, Transformer, ComponentFactory, Consumer,
        Continuation, VisualTransformation, Function, ObjectConstructor {
    public final int kind;

    public TaskResponseHandler(int kind) {
        this.kind = kind;
    }

    /**
     * All three typed constructors ignore their arguments. They fix kind to 2, 3 and 13 in turn.
     */
    public TaskResponseHandler(AnalyticsListener.EventTime eventTime, String value, long first, long second) {
        kind = 2;
    }

    public TaskResponseHandler(AnalyticsListener.EventTime eventTime, boolean flag) {
        kind = 3;
    }

    public TaskResponseHandler(com.google.firebase.messaging.o_2 messaging) {
        kind = 13;
    }

    public static int hashWithLong(int offset, int multiplier, long value) {
        // Long.hashCode(5) is 5, so (1, 31, 5) gives (5 + 1) * 31 = 186.
        return (Long.hashCode(value) + offset) * multiplier;
    }

    public static AutofillManager toAutofillManager(Object value) {
        return (AutofillManager) value;
    }

    public static TextClassifier toTextClassifier(Object value) {
        return (TextClassifier) value;
    }

    public static String buildIntString(String prefix, int first, int second, String separator) {
        return new StringBuilder(prefix).append(first).append(separator).append(second).toString();
    }

    public static StringBuilder buildLongString(long value, String first, String second, String third) {
        // The long comes last even though it is the first parameter. For example, (7, "a", "b",
        // "c") gives "abc7".
        return new StringBuilder(first).append(second).append(third).append(value);
    }

    public static void validateAll(int first, int second, int third, int fourth, int fifth) {
        // Checks the five values one at a time, in argument order.
        DimensionDefaults.check(first);
        DimensionDefaults.check(second);
        DimensionDefaults.check(third);
        DimensionDefaults.check(fourth);
        DimensionDefaults.check(fifth);
    }

    @Override
    public Object apply(Object value) {
        // Both branches only cast, so the value is returned unchanged. A value of the wrong type
        // throws ClassCastException.
        switch (kind) {
            case 6:
                return (byte[]) value;
            default:
                return (Record) value;
        }
    }

    // Maps the registration response bundle to a token or a failure.
    @Override
    public Object then(Task task) throws IOException {
        Bundle bundle;
        // The result of j() must be a Bundle. A null result means no response and becomes
        // SERVICE_NOT_AVAILABLE.
        bundle = (Bundle) task.j();
        if (bundle == null) {
            throw new IOException("SERVICE_NOT_AVAILABLE");
        }
        // The keys are checked in priority order: registration_id, then unregistered, then error.
        // For example, a bundle holding only error "RST" throws INSTANCE_ID_RESET, and one holding
        // only error "X" throws IOException("X").
        String token = bundle.getString("registration_id");
        if (token == null) {
            token = bundle.getString("unregistered");
            if (token != null) {
                return token;
            }
            String error = bundle.getString("error");
            if ("RST".equals(error)) {
                IOException resetException = new IOException("INSTANCE_ID_RESET");
                throw resetException;
            }
            if (error != null) {
                IOException errorException = new IOException(error);
                throw errorException;
            }
            // A bundle without any of the three keys is logged with a stack trace and then
            // reported as SERVICE_NOT_AVAILABLE.
            Log.w("FirebaseMessaging", "Unexpected response: " + bundle, new Throwable());
            IOException ioException = new IOException("SERVICE_NOT_AVAILABLE");
            throw ioException;
        }
        return token;
    }

    @Override
    public boolean test(Object value) {
        // Passes values that are false. A null value throws NullPointerException on unboxing.
        return !((Boolean) value).booleanValue();
    }

    @Override
    public void invoke(Object listener) {
        AnalyticsListener analyticsListener = (AnalyticsListener) listener;
        switch (kind) {
            case 2:
                analyticsListener.getClass();
                return;
            default:
                analyticsListener.getClass();
                return;
        }
    }

    @Override
    public TransformedText filter(AnnotatedText text) {
        OffsetMapping.Identity identity;
        // The identity offset mapping keeps cursor and selection positions the same as in the
        // original text.
        identity = OffsetMapping.Identity.INSTANCE;
        return new TransformedText(text, identity);
    }

    @Override
    public Object create(ComponentContainer container) {
        return FirebasePerfRegistrar.a(container);
    }

    @Override
    public Object construct() {
        // A LinkedHashSet keeps elements in insertion order. A new set is made on each call.
        return new LinkedHashSet<>();
    }

    @Override
    public void accept(Object executor) {
        ExecutorService executorService = (ExecutorService) executor;
        // shutdown stops new tasks from being accepted and lets queued tasks finish. It returns at
        // once without waiting for them.
        executorService.shutdown();
    }
}
