/*
 * Replays one of three composable calls chosen by kind: kind 0 calls FormLayoutKt.lazyFormColumn,
 * kind 1 calls LazyRowHelper.lazyRow, and any other value calls
 * PersonalDataScreenKt.PersonalDataContent. All three share the same captured fields. Each branch
 * passes the stored block and uses updateChangedFlags(changedBits | 1) as its mask.
 */
package app.compose.content2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import de.galronia.app.personaldata.PersonalDataScreenKt;
import de.galronia.app.personaldata.PersonalDataState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import lazy.LazyRowHelper;

public final class DispatchingComposable implements Function2 {
    public final int kind;
    /**
     * Typed only as Object: branches 0 and 1 cast it to Modifier and the default branch casts it
     * to PersonalDataState, so a content that does not match kind fails with ClassCastException at
     * invoke.
     */
    public final Object content;
    public final Function1 block;
    public final int changedBits;

    /**
     * Arguments arrive in a different order from the fields, with kind last.
     */
    public DispatchingComposable(Object content, Function1 block, int changedBits, int kind) {
        this.kind = kind;
        this.content = content;
        this.block = block;
        this.changedBits = changedBits;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).getClass();
                FormLayoutKt.lazyFormColumn(androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1), composer, (Modifier) this.content, this.block);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                LazyRowHelper.lazyRow(androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1), composer2, (Modifier) this.content, this.block);
                return Unit.INSTANCE;
            // Catches every kind other than 0 and 1, for example 2 or -1.
            default:
                Composer composer3 = (Composer) composerObject;
                ((Integer) changedObject).getClass();
                PersonalDataScreenKt.PersonalDataContent((PersonalDataState) this.content, this.block, composer3, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
                return Unit.INSTANCE;
        }
    }
}
