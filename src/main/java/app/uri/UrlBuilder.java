package app.uri;

import android.net.Uri;

import androidx.annotation.NonNull;

/**
 * Wraps a Uri.Builder; a null source string leaves it null, so appends do nothing and build
 * returns null.
 */
public final class UrlBuilder {
    public Uri.Builder builder;

    public UrlBuilder(String str) {
        Uri.Builder builder;
        if (str != null) {
            builder = Uri.parse(str).buildUpon();
        } else {
            builder = null;
        }
        this.builder = builder;
    }

    @NonNull
    public final void appendPath(@NonNull String p1) {
        Uri.Builder builder = this.builder;
        if (builder != null) {
            // The segment is appended as already encoded, so reserved characters must be escaped
            // by the caller.
            builder.appendEncodedPath(p1);
        }
    }

    @NonNull
    public final void appendQueryParam(@NonNull String p1, @NonNull String p2) {
        Uri.Builder builder = this.builder;
        if (builder != null) {
            builder.appendQueryParameter(p1, p2);
        }
    }

    public final Uri build() {
        Uri.Builder builder = this.builder;
        return builder == null ? null : builder.build();
    }
}
