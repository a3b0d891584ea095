/*
 * Captures up to three arguments and an int flag word so that one of four composable calls can be
 * rerun later through the Function2 (Composer, Integer) shape. Each constructor fixes which slot
 * holds what. Two of them set caseIndex to 0 or 1 themselves, and the third takes it from its
 * caller. On invoke, the chosen branch casts the slots back, uses the first argument as the
 * composer, and sends the stored flags with the low bit set through ChangedFlags.update.
 */
package app.compose.lambda4;

import app.geometry.ChangedFlags;
import app.text.contextmenu.Es2ConfigMapper;

import account.invoice.ui.InvoiceDetailComposablesKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import de.galronia.app.account.compose.AccountScreenKt;
import de.galronia.app.account.model.AccountUiState;

import text.AnnotatedText;
import alignment.AlignmentHolder;

import display.InitializedDisplayPredicate;
import display.SharedSessionRepositoryKey;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Composable lambda whose target call is chosen by caseIndex.
public final class ComposableContentLambda implements Function2 {

    /**
     * 0 selects Container, 1 Content, 2 CompleteContent, and any other value
     * TitleWithOptionalSubtitle.
     */
    public final int caseIndex;
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * Flag word given at construction; invoke never passes it on as is but ORs in 1 first.
     */
    public final int changedFlags;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer;

        switch (this.caseIndex) {
            case 1:
                SharedSessionRepositoryKey block = (SharedSessionRepositoryKey) this.first;
                AlignmentHolder isVertical = (AlignmentHolder) this.second;
                ComposableLambdaImpl content = (ComposableLambdaImpl) this.third;
                int changedFlags = this.changedFlags;
                composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // For example, stored flags 6 reach update as 7, while 7 stays 7.
                InitializedDisplayPredicate.Content(block, isVertical, content, composer, ChangedFlags.update(changedFlags | 1));
                return Unit.INSTANCE;
            case 2:
                // The slots here do not follow declaration order: the Modifier sits in first, the
                // state in second and the callback in third, matching the five-argument
                // constructor.
                AccountUiState.Complete state = (AccountUiState.Complete) this.second;
                Function1 isHorizontal = (Function1) this.third;
                Modifier padding = (Modifier) this.first;
                int changedFlags2 = this.changedFlags;
                composer = (Composer) obj;
                ((Integer) obj2).getClass();
                AccountScreenKt.CompleteContent(state, isHorizontal, padding, composer, ChangedFlags.update(changedFlags2 | 1));
                return Unit.INSTANCE;

            // Although written before case 0, default still only catches values that match no case
            // label, so 0 still reaches Container below.
            default:
                AnnotatedText annotatedText = (AnnotatedText) this.second;
                String subtitle = (String) this.third;
                Modifier modifier = (Modifier) this.first;
                int changedFlags3 = this.changedFlags;
                composer = (Composer) obj;
                ((Integer) obj2).getClass();
                InvoiceDetailComposablesKt.TitleWithOptionalSubtitle(annotatedText, subtitle, modifier, composer, ChangedFlags.update(changedFlags3 | 1));
                return Unit.INSTANCE;

            case 0:
                Modifier modifier2 = (Modifier) this.first;
                androidx.compose.runtime.g_2 content2 = (androidx.compose.runtime.g_2) this.second;
                ComposableLambdaImpl header = Es2ConfigMapper.composableLambda;
                ComposableLambdaImpl content3 = (ComposableLambdaImpl) this.third;
                int changedFlags4 = this.changedFlags;
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                // Container gets the modifier, the g_2 value and the third slot, plus the composer
                // and the adjusted flags.
                DebugInformationDialogViewModel.Container(modifier2, content2, content3, composer2, ChangedFlags.update(changedFlags4 | 1));
                return Unit.INSTANCE;
        }
    }

    /**
     * Fixes caseIndex at 0 for the Container call.
     */
    public ComposableContentLambda(Modifier modifier, androidx.compose.runtime.g_2 content, ComposableLambdaImpl content2, int changedFlags) {
        this.caseIndex = 0;
        ComposableLambdaImpl instance = Es2ConfigMapper.composableLambda;
        this.first = modifier;
        this.second = content;
        this.third = content2;
        this.changedFlags = changedFlags;
    }

    /**
     * The Modifier goes into first even though it is the third parameter. The caller's caseIndex
     * picks the branch: 2 gives CompleteContent, and anything other than 0, 1 or 2 gives
     * TitleWithOptionalSubtitle.
     */
    public ComposableContentLambda(Object second, Object third, Modifier composable, int changedFlags, int caseIndex) {
        this.caseIndex = caseIndex;
        this.second = second;
        this.third = third;
        this.first = composable;
        this.changedFlags = changedFlags;
    }

    /**
     * Fixes caseIndex at 1 for the Content call; i becomes the flag word.
     */
    public ComposableContentLambda(SharedSessionRepositoryKey block, AlignmentHolder isVertical, ComposableLambdaImpl content, int i) {
        this.caseIndex = 1;
        this.first = block;
        this.second = isVertical;
        this.third = content;
        this.changedFlags = i;
    }
}
