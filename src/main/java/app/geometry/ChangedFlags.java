package app.geometry;

import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * The restart lambdas of the compiled-form Compose code pass their saved change flags through here
 * before calling the composable again; each name is Compose runtime's updateChangedFlags.
 */
public final class ChangedFlags {
    private ChangedFlags() {
    }

    public static int update(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }

    public static int updateChangedFlags(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }

    public static int updateFlags(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }

    public static int withChangedFlags(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }

    public static int computeChangedFlags(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }

    public static int forParam(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }
}
