/*
 * Groups six unrelated two-argument callbacks behind one class. The kind field chooses the branch,
 * and payload holds the single captured object that the branch casts. Three branches compose UI: a
 * warning-colored text, themed content for a TV show fragment or an information dialog, and a
 * player icon. One branch forwards a drag offset to a SelectionHost, and another inspects a
 * changed set and offers it to a BufferedChannel when any element qualifies. Kinds outside 0 to 4
 * fall into the player icon branch, which is the kind the two-argument Modifier constructor
 * selects.
 */
package app.compose.callbacks;

import selection.SelectionHost;

import androidx.collection.ScatterSet;
import androidx.compose.material3.TextKt;
import androidx.compose.material3.TypographyKt;
import androidx.compose.runtime.collection.ScatterSetWrapper;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.geometry.ChangedFlags;
import app.geometry.DragPosition;
import app.basket.navigation.ComposeActionLambda;
import app.theme.AppColors;
import app.theme.AppTheme;

import resources.StringResources;

import de.galronia.app.common.fragment.InformationDialogFragment;
import de.galronia.app.zenvivel.player.compose.StreamShowPlayerScreenKt;
import de.galronia.app.tvshow.TvShowFragment;

import e0.W_2;

import e1.P_2;

import composition.ComposableLambdaFactory;

import items.FilterableItem;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.channels.BufferedChannel;

public final class MultiCaseComposeLambda implements Function2 {
    public final int kind;
    public final Object payload;

    public MultiCaseComposeLambda(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    /**
     * Fixes kind to 5 so that invoke draws the player icon with the modifier as payload.
     */
    public MultiCaseComposeLambda(Modifier modifier, int changed) {
        this.kind = 5;
        this.payload = modifier;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.kind) {
            case 0:
                String text = (String) this.payload;
                Composer composer = (Composer) first;
                int changed = (Integer) second;
                // When shouldExecute returns false, the text is not emitted and skipToGroupEnd is
                // called instead; for example, changed 2 passes false and 0.
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    // The string resource is formatted with the payload as its only argument. The
                    // style comes from P_2.a, applied to the j field of the typography read
                    // through composer.M together with AppColors.warningTone. The trailing
                    // integers are fixed flag values.
                    TextKt.b(
                            StringResources.getString(2132017680, new Object[]{text}, composer),
                            null,
                            0L,
                            0L,
                            null,
                            null,
                            0L,
                            null,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            P_2.a(((W_2) composer.M(TypographyKt.a)).j, AppColors.warningTone, 0L, null, null, 0L,
                                    null, null, 0L, null, null, 16777214),
                            composer,
                            0,
                            0,
                            65534);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 1:
                SelectionHost selectionHost = (SelectionHost) this.payload;
                // Only the second argument is read, as a DragPosition whose offset goes to onDrag;
                // the first argument is ignored.
                selectionHost.onDrag(((DragPosition) second).offset);
                return Unit.INSTANCE;
            case 2:
                TvShowFragment tvShowFragment = (TvShowFragment) this.payload;
                Composer tvShowComposer = (Composer) first;
                int tvShowChanged = (Integer) second;
                // The same two bit tests as case 0 are passed to p, with their order swapped. A
                // false result leads to E instead of theming.
                if (tvShowComposer.p(tvShowChanged & 1, (tvShowChanged & 3) != 2)) {
                    // The themed content is itself a composable built by ComposableLambdaFactory
                    // around a ComposeActionLambda of kind 4 that holds the fragment. The
                    // fragment's UI is therefore composed inside AppTheme.ThemedContent.
                    AppTheme.ThemedContent(
                            ComposableLambdaFactory.create(
                                    606388814,
                                    new ComposeActionLambda(4, tvShowFragment),
                                    tvShowComposer),
                            tvShowComposer,
                            6);
                } else {
                    tvShowComposer.E();
                }
                return Unit.INSTANCE;
            case 3:
                BufferedChannel channel = (BufferedChannel) this.payload;
                // Here the first argument is the set of changed objects and the second is not
                // read. The set is offered to the channel at most once, and only if at least one
                // element is not a FilterableItem or is a FilterableItem whose matches(4) returns
                // true.
                Set changedSet = (Set) first;
                // ScatterSetWrapper exposes its backing ScatterSet, so its slots are scanned
                // directly instead of through an iterator.
                if (changedSet instanceof ScatterSetWrapper) {
                    ScatterSet scatterSet = ((ScatterSetWrapper) changedSet).d;
                    Object[] elements = scatterSet.b;
                    long[] metadata = scatterSet.a;
                    // Metadata holds one long per group of eight slots, and the loop runs groups 0
                    // through length minus 2. When the array has fewer than two words, nothing is
                    // scanned and no offer is made.
                    int lastGroup = metadata.length - 2;
                    if (lastGroup >= 0) {
                        int group = 0;
                        // Walks the occupied slots recorded in the scatter set's metadata words
                        while (true) {
                            long word = metadata[group];
                            // When this masked test equals the constant, the whole group is
                            // skipped without reading any element.
                            if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                                // Every group before the last scans eight slots and the last scans
                                // seven. For group below lastGroup, the complemented difference is
                                // non-negative and shifts to 0; at group equal to lastGroup, ~0 is
                                // -1 and shifts to 1. With three metadata words, lastGroup is 1,
                                // so group 0 scans 8 slots and group 1 scans 7.
                                int slotCount = 8 - (~(group - lastGroup) >>> 31);
                                for (int slot = 0; slot < slotCount; slot++) {
                                    // A low byte below 128 marks a slot whose element is read.
                                    // Shifting word right by 8 after each slot brings the next
                                    // slot's byte down.
                                    if ((0xffL & word) < 128L) {
                                        // Slot s of group g is stored at elements index g times 8
                                        // plus s.
                                        Object element = elements[(group << 3) + slot];
                                        // The first qualifying element ends the whole case: the
                                        // set is offered and invoke returns at once.
                                        if (!(element instanceof FilterableItem) || ((FilterableItem) element).matches(4)) {
                                            channel.offer(changedSet);
                                            return Unit.INSTANCE;
                                        }
                                    }
                                    word >>= 8;
                                }
                                // A count other than 8 means the last group was just scanned, so
                                // the loop stops here.
                                if (slotCount != 8) {
                                    break;
                                }
                            }
                            if (group == lastGroup) {
                                break;
                            }
                            group++;
                        }
                    }
                    return Unit.INSTANCE;
                }
                Iterable iterable = changedSet;
                // An empty collection returns at once, without creating an iterator or offering
                // anything.
                if (iterable instanceof Collection && ((Collection) iterable).isEmpty()) {
                    return Unit.INSTANCE;
                }
                Iterator iterator = iterable.iterator();
                while (true) {
                    if (iterator.hasNext()) {
                        Object element = iterator.next();
                        // FilterableItem elements that do not match 4 are passed over. Any other
                        // element breaks out of the loop to the offer.
                        if (element instanceof FilterableItem && !((FilterableItem) element).matches(4)) {
                            continue;
                        }
                        break;
                    }
                    // Reaching the end of the iterator without a qualifying element returns
                    // without offering.
                    return Unit.INSTANCE;
                }
                channel.offer(changedSet);
                return Unit.INSTANCE;
            case 4:
                InformationDialogFragment informationDialogFragment =
                        (InformationDialogFragment) this.payload;
                Composer dialogComposer = (Composer) first;
                int dialogChanged = (Integer) second;
                // Mirrors case 2 for the information dialog fragment, but wraps it in a
                // ComposeActionLambda of kind 9 instead of 4.
                if (dialogComposer.p(dialogChanged & 1, (dialogChanged & 3) != 2)) {
                    AppTheme.ThemedContent(
                            ComposableLambdaFactory.create(
                                    655624558,
                                    new ComposeActionLambda(9, informationDialogFragment),
                                    dialogComposer),
                            dialogComposer,
                            6);
                } else {
                    dialogComposer.E();
                }
                return Unit.INSTANCE;
            default:
                Modifier modifier = (Modifier) this.payload;
                // The player icon gets the payload as its modifier, plus the value
                // ChangedFlags.update returns for 1.
                int updatedFlags = ChangedFlags.update(1);
                StreamShowPlayerScreenKt.PlayerIcon(modifier, (Composer) first, updatedFlags);
                return Unit.INSTANCE;
        }
    }
}
