/*
 * Supplies a no-argument Kotlin callback bound to a RecordedShowPlayerActivity and two sheet
 * states. When run, it returns at once if the activity's pipModeState holds true. Otherwise it
 * tests $firstSheetState, then $secondSheetState, and passes only the first one whose d() is true
 * to g_2.c. If neither is true, it calls streamShowInformation().
 */
package de.galronia.app.zenvivel.player.activity;

import androidx.compose.material3.o_2;

import j0.G0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.mapper3.F_2;
import app.mapper3.g_2;

public final class RecordedShowPlayerContentEffect implements Function0 {
    public final RecordedShowPlayerActivity this$0;
    public final o_2 $firstSheetState;
    public final F_2 $scope;
    public final o_2 $secondSheetState;

    public RecordedShowPlayerContentEffect(RecordedShowPlayerActivity $receiver, o_2 $firstSheetState, F_2 $scope, o_2 $secondSheetState) {
        this.this$0 = $receiver;
        this.$firstSheetState = $firstSheetState;
        this.$scope = $scope;
        this.$secondSheetState = $secondSheetState;
    }

    @Override
    public final Object invoke() {
        // The casts expect pipModeState to be a G0_2 holding a Boolean; any other type fails here
        // with ClassCastException.
        if (((Boolean) ((G0_2) this.this$0.pipModeState).getValue()).booleanValue()) {
            return Unit.INSTANCE;
        }
        // Hide the first open sheet; only when none is open does the activity handle it
        if ($firstSheetState.d()) {
            g_2.c($scope, null, null, new RecordedShowPlayerActivity$PlayerActivityContent$3$1$1($firstSheetState, null), 3);
        } else if ($secondSheetState.d()) {
            g_2.c($scope, null, null, new RecordedShowPlayerActivity$PlayerActivityContent$3$1$2($secondSheetState, null), 3);
        } else {
            this.this$0.streamShowInformation();
        }
        return Unit.INSTANCE;
    }
}
