/*
 * Returns a value chosen by caseIndex each time it is invoked, so one class serves several
 * zero-argument callbacks. Cases 0 and 3 give Unit, and 1 and 6 a new Yr.f_2 over M0_2.a. Case 2
 * gives a fresh LinkedHashMap, 4 a new MarkdownParser, and 5 a Yr.b0_2 built from the
 * FilterGroupNameDto values and a Yr.f_2. Cases 1, 2, 4, 5 and 6 build a new object on every call.
 */
package app.callbacks2;

import Yr.M0_2;

import de.galronia.app.R;
import de.galronia.app.domain.tvshow.model.TvChannel;
import de.galronia.app.util.markdown.MarkdownParser;
import de.galronia.search.search.data.dto.FilterGroupNameDto;

import java.util.LinkedHashMap;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DefaultFactory implements Function0 {
    /**
     * Fixed at construction; any value outside 0 to 6, negatives included, selects the default
     * branch.
     */
    public final int caseIndex;

    public DefaultFactory(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    public final Object invoke() {
        Object result;
        switch(this.caseIndex) {
            case 0:
                result = Unit.a;
                break;
            case 1:
                result = new Yr.f_2(M0_2.a);
                break;
            case 2:
                result = new LinkedHashMap();
                break;
            case 3:
                result = Unit.a;
                break;
            case 4:
                result = new MarkdownParser();
                break;
            case 5:
                result = new Yr.b0_2(Yr.H_2.a("de.galronia.search.search.data.dto.FilterGroupNameDto", FilterGroupNameDto.values()), new Yr.f_2(M0_2.a));
                break;
            case 6:
                result = new Yr.f_2(M0_2.a);
                break;
            default:
                // Any other index passes three channel-to-drawable pairs to L_2.f: HSE24,
                // HSE24EXTRA and HSE24TREND with their badge resources.
                result = kotlin.collections.L_2.f(new Pair[]{new Pair(TvChannel.HSE24, Integer.valueOf(R.drawable.ic_plashka_hse24)), new Pair(TvChannel.HSE24EXTRA, Integer.valueOf(R.drawable.ic_plashka_bali)), new Pair(TvChannel.HSE24TREND, Integer.valueOf(R.drawable.ic_plashka_trend))});
        }

        return result;
    }
}
