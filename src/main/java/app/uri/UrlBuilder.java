/*
 * Wraps an Android Uri.Builder parsed from a string. A null input leaves the builder null, so
 * every append does nothing and build returns null.
 */
package app.uri;

import android.net.Uri;

import androidx.annotation.NonNull;

public final class UrlBuilder {
    public Uri.Builder builder;

    public UrlBuilder(String url) {
        Uri.Builder builder;
        if (url != null) {
            builder = Uri.parse(url).buildUpon();
        } else {
            builder = null;
        }
        this.builder = builder;
    }

    @NonNull
    public final void appendPath(@NonNull String segment) {
        Uri.Builder builder = this.builder;
        if (builder != null) {
            // appendEncodedPath adds the segment as already encoded, so its reserved characters
            // are not escaped, unlike the query values below.
            builder.appendEncodedPath(segment);
        }
    }

    @NonNull
    public final void appendQueryParam(@NonNull String name, @NonNull String value) {
        Uri.Builder builder = this.builder;
        if (builder != null) {
            builder.appendQueryParameter(name, value);
        }
    }

    public final Uri build() {
        Uri.Builder builder = this.builder;
        return builder == null ? null : builder.build();
    }
}
