/*
 * A no-argument callback whose behaviour is fixed by the branch number given at construction, with
 * handler and value cast to the types that branch expects. Branches 0, 1 and 4 wrap the value in a
 * UI event and pass that event to a one-argument handler, while branch 2 passes the value to the
 * handler unchanged. Branch 3 walks the handler table's metadata words eight one-byte slots at a
 * time and passes each element whose slot byte is below 128 to the consumer. Every other branch
 * number makes one call with the stream and, if that throws IOException, logs it and hands
 * ErrorCode.PROTOCOL_ERROR to the stream. Each path returns Unit.
 */
package app.compose.callbacks;

import androidx.collection.ScatterSet;

import de.galronia.app.search.filter.selection.model.FilterSelectionUiEvent;
import de.galronia.app.search.filter.selection.model.FilterUiModel;
import de.galronia.app.zenvivel.common.model.FeedShowUiModel;
import de.galronia.app.zenvivel.creatorprofile.model.CreatorProfileUiState;
import de.galronia.app.zenvivel.feed.model.StreamsFeedUiEvent;
import de.galronia.app.zenvivel.show.upcoming.model.StreamTeaserEvent;

import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import okhttp3.internal.http2.ErrorCode;

public final class DispatchLambda implements Function0 {
    /**
     * Selects the case in invoke; any number outside 0 to 4, negatives included, runs the default
     * path.
     */
    public final int branch;
    /**
     * Cast per branch: a Function1 in branches 0, 1, 2 and 4, a table in branch 3 and a connection
     * object in the default path, so a mismatch throws ClassCastException only when invoke runs.
     */
    public final Object handler;
    public final Object value;

    public DispatchLambda(int branch, Object handler, Object value) {
        this.branch = branch;
        this.handler = handler;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (branch) {
            case 0: {
                Function1 handler = (Function1) this.handler;
                FilterUiModel.Color value = (FilterUiModel.Color) this.value;
                // The handler receives a toggle event that wraps the color, not the color itself.
                handler.invoke(new FilterSelectionUiEvent.ToggleFilterSelection(value));
                return Unit.INSTANCE;
            }
            case 1: {
                Function1 handler = (Function1) this.handler;
                FeedShowUiModel.Upcoming.TeaserDetail value = (FeedShowUiModel.Upcoming.TeaserDetail) this.value;
                handler.invoke(new StreamTeaserEvent.OnFollowClick(value));
                return Unit.INSTANCE;
            }
            // Unlike branches 0, 1 and 4, no event object is built here; the handler receives the
            // Complete state as it is.
            case 2: {
                ((Function1) this.handler).invoke((CreatorProfileUiState.Complete) this.value);
                return Unit.INSTANCE;
            }
            case 3: {
                ScatterSet table = (collections.HashTable) this.handler;
                runtime.ObjectConsumer value = (runtime.ObjectConsumer) this.value;
                Object[] keys = table.b;
                long[] metadata = table.a;
                // lastIndex is the last group to scan. With a metadata array of length 3 it is 1,
                // so groups 0 and 1 are read. With a length of 1 it is -1 and nothing is visited,
                // and with a length of 2 only group 0 is read.
                int lastIndex = metadata.length - 2;
                // Walk the metadata groups and hand every occupied slot's element to the consumer.
                if (lastIndex >= 0) {
                    int index = 0;
                    while (true) {
                        long slots = metadata[index];
                        // A group is scanned slot by slot only when the masked value differs from
                        // the constant; otherwise all eight of its bytes are passed over at once.
                        if ((~slots << 7 & slots & 0x8080808080808080L) != -9187201950435737472L) {
                            // For every group before the last, index - lastIndex is negative, its
                            // complement is non-negative and the shift by 31 gives 0, so limit is
                            // 8. At index == lastIndex the difference is 0, the complement is -1,
                            // the shift gives 1, and only 7 slots are read.
                            int limit = 8 - (~(index - lastIndex) >>> 31);
                            for (int slot = 0; slot < limit; slot++) {
                                // Each slot is one byte of the group word, lowest byte first; a
                                // byte below 128 (high bit clear) marks an element to pass on.
                                if ((0xffL & slots) < 128L) {
                                    // The element index is group times 8 plus slot: group 1, slot
                                    // 2 reads keys[10].
                                    value.accept(keys[(index << 3) + slot]);
                                }
                                // The shift brings the next slot's byte into the low 8 bits; the
                                // sign fill from >>= does no harm because only the low byte is
                                // tested.
                                slots >>= 8;
                            }
                            // A limit below 8 occurs only on the last group, so the walk ends here
                            // once that group is read.
                            if (limit != 8) {
                                break;
                            }
                        }
                        // Reached when a group was passed over or fully read; the walk stops after
                        // the last group.
                        if (index == lastIndex) {
                            break;
                        }
                        index++;
                    }
                }
                return Unit.INSTANCE;
            }
            case 4: {
                Function1 handler = (Function1) this.handler;
                FeedShowUiModel value = (FeedShowUiModel) this.value;
                handler.invoke(new StreamsFeedUiEvent.ClickEvent.ShowClicked(value));
                return Unit.INSTANCE;
            }
            default: {
                js.k_2 connection = (js.k_2) this.handler;
                js.n_2 stream = (js.n_2) this.value;
                try {
                    // Only IOException from this call is caught; any other exception propagates to
                    // the caller of invoke.
                    connection.d.b(stream);
                } catch (IOException ioException) {
                    okhttp3.internal.platform.c_2 platform = okhttp3.internal.platform.c_2.a;
                    // The message is built from a fixed prefix and connection.i, and the exception
                    // is attached to the log call.
                    okhttp3.internal.platform.c_2.a.j(4, "Http2Connection.Listener failure for " + connection.i, ioException);
                    try {
                        // A second IOException raised while handing PROTOCOL_ERROR to the stream
                        // is swallowed, so invoke still returns Unit.
                        stream.c(ErrorCode.PROTOCOL_ERROR, ioException);
                    } catch (IOException ignored) {
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
