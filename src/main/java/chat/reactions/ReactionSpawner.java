/*
 * Fills a layout builder with four reaction placements for one ReactionEntry. The builder's total
 * size comes from the entry's count, and each placement gets a position, an offset within that
 * total and a callback picked from DebugInformationDialogViewModel.values. All randomness comes
 * from Random.Default, so the result differs from call to call.
 */
package chat.reactions;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.random.Random;

import layout.FloatCallback;
import layout.LayoutScope;
import layout.PromotionBarClickAction;

public final class ReactionSpawner implements Function1 {

    public final ReactionEntry state;
    public final boolean reversed;
    public final int minValue;
    public final int maxValue;
    public final int size;

    public ReactionSpawner(ReactionEntry state, boolean reversed, int minValue, int maxValue, int size) {
        this.state = state;
        this.reversed = reversed;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.size = size;
    }

    @Override
    public final Object invoke(Object o) {
        LayoutScope.LayoutBuilder builder = (LayoutScope.LayoutBuilder) o;
        ReactionEntry reaction = this.state;
        // count is widened to double so the random fractions below can scale it; builder.totalSize
        // keeps the truncated int.
        double totalSize = reaction.count;
        builder.totalSize = (int) totalSize;

        // Four entries alternate between both sides, each placed at a random point in a later fifth of the total.
        boolean reversed = this.reversed;
        int min = this.minValue;
        int max = this.maxValue;
        // This is the midpoint of the chosen bound and size, using integer division. For min 10,
        // max 50, size 30 and reversed false it is (50 + 30) / 2 = 40, and the second entry gets
        // (10 + 30) / 2 = 20; reversed swaps the two.
        Integer position = ((reversed ? min : max) + this.size) / 2;
        Random.Default defaultRandom = Random.Default;
        // nextDouble's upper bound is exclusive, so with a count of 100 the first offset lies in
        // [0, 20) and the int cast then truncates it. The later ranges start at 0.21, 0.41 and
        // 0.61, leaving small gaps between the bands.
        double sizeFirst = defaultRandom.nextDouble(0d, 0.2d) * totalSize;
        PromotionBarClickAction firstReaction = builder.addAt(position, (int) sizeFirst);
        List<FloatCallback> callbacks = DebugInformationDialogViewModel.values;
        // CollectionsKt.random throws if the list is empty, so values must hold at least one
        // callback.
        FloatCallback firstCallback = (FloatCallback) CollectionsKt.random(callbacks, defaultRandom);
        firstReaction.callback = firstCallback;

        Integer positionSecond = ((reversed ? max : min) + this.size) / 2;
        double sizeSecond = defaultRandom.nextDouble(0.21d, 0.4d) * totalSize;
        PromotionBarClickAction secondReaction = builder.addAt(positionSecond, (int) sizeSecond);
        FloatCallback secondCallback = (FloatCallback) CollectionsKt.random(callbacks, defaultRandom);
        secondReaction.callback = secondCallback;

        Integer positionThird = ((reversed ? min : max) + size) / 2;
        double sizeThird = defaultRandom.nextDouble(0.41d, 0.6d) * totalSize;
        PromotionBarClickAction thirdReaction = builder.addAt(positionThird, (int) sizeThird);
        FloatCallback thirdCallback = (FloatCallback) CollectionsKt.random(callbacks, defaultRandom);
        thirdReaction.callback = thirdCallback;

        Integer positionFourth = ((reversed ? max : min) + this.size) / 2;
        double sizeFourth = defaultRandom.nextDouble(0.61d, 0.8d) * totalSize;
        PromotionBarClickAction fourthReaction = builder.addAt(positionFourth, (int) sizeFourth);
        FloatCallback fourthCallback = (FloatCallback) CollectionsKt.random(callbacks, defaultRandom);
        fourthReaction.callback = fourthCallback;

        return Unit.INSTANCE;
    }
}
