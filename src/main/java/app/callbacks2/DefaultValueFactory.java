/*
 * Returns a value chosen by caseIndex on each invocation. The choices are Boolean.TRUE, a Yr.f_2
 * over M0_2.a, or a Yr.f_2 over the MediaDto or SearchFilterDto serializer. The others are the
 * list of root category ids, the result of q_2.f on Boolean.FALSE, or Unit. Indices 6 and above,
 * and negatives, fall to the Unit branch.
 */
package app.callbacks2;

import Yr.M0_2;

import de.galronia.app.data.post.model.PostDto;
import de.galronia.app.domain.category.util.SpecialCategoryProvider$RootCategory;
import de.galronia.search.search.data.dto.SearchResultResponseDto;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DefaultValueFactory implements Function0 {
    /**
     * Set once in the constructor; it decides which branch of invoke runs on every call.
     */
    public final int caseIndex;

    public DefaultValueFactory(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    public final Object invoke() {
        Object result;
        switch(this.caseIndex) {
            case 0:
                result = Boolean.TRUE;
                break;
            case 1:
                result = new Yr.f_2(M0_2.a);
                break;
            case 2:
                result = new Yr.f_2(PostDto.MediaDto.$serializer.INSTANCE);
                break;
            case 3: {
                Yq.a_2 entries = SpecialCategoryProvider$RootCategory.entries;
                // The capacity comes from u_2.r(entries, 10). A new list is built on each call
                // with one id per category, in the order in which entries iterates.
                ArrayList list = new ArrayList(kotlin.collections.u_2.r(entries, 10));
                for (SpecialCategoryProvider$RootCategory category : (kotlin.collections.c_2<SpecialCategoryProvider$RootCategory>) entries) {
                    list.add(category.id);
                }
                result = list;
                break;
            }
            case 4:
                result = new Yr.f_2(SearchResultResponseDto.SearchFilterDto.$serializer.INSTANCE);
                break;
            case 5:
                result = androidx.compose.runtime.q_2.f(Boolean.FALSE);
                break;
            default:
                result = Unit.a;
        }

        return result;
    }
}
