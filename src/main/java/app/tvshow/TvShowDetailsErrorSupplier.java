/*
 * Supplies the message for a failed tv show lookup lazily: the prefix and the id are joined only
 * when invoke is called, and again on each call.
 */
package app.tvshow;

import app.util.BlendModeAndFormatHelper;

import kotlin.jvm.functions.Function0;

public final class TvShowDetailsErrorSupplier implements Function0 {
    public final long id;

    public TvShowDetailsErrorSupplier(long id) {
        this.id = id;
    }

    @Override
    public final Object invoke() {
        return BlendModeAndFormatHelper.concatLong(this.id, "Can't get tv show details for id ");
    }
}
