/*
 * Each invoke wraps the stored state in a new StreamTeaserKt$StreamTeaser$3$1$1 block and hands it
 * to xr.g_2.c along with the stored scope, then returns Unit. StreamTeaserLaunchAction follows the
 * same pattern with a different block.
 */
package de.galronia.app.zenvivel.show.upcoming.compose;

import androidx.compose.material3.o_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.mapper3.F_2;

public final class StreamTeaserJobAction implements Function0 {

  public final F_2 scope;
  public final o_2 state;

  public StreamTeaserJobAction(o_2 state, F_2 coroutineScope) {
    this.scope = coroutineScope;
    this.state = state;
  }

  @Override // kotlin.jvm.functions.Function0
  public final Object invoke() {
    StreamTeaserKt$StreamTeaser$3$1$1 block = new StreamTeaserKt$StreamTeaser$3$1$1(this.state, null);
    xr.g_2.c(this.scope, null, null, block, 3);
    return Unit.INSTANCE;
  }
}
