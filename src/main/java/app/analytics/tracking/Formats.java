/*
 * Holds one shared SimpleDateFormat whose pattern ends in a literal Z under Locale.ROOT; it sets
 * no time zone itself.
 */
package app.analytics.tracking;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public final class Formats {
    @NotNull
    public static final SimpleDateFormat ISO_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT);
}
