/*
 * Hands a small set of UI actions to the event callbacks of the search, help and feed screens.
 * Each instance is a no-argument callback that `kind` routes to one branch, reading its two
 * captured objects with that branch's types. Most branches wrap the captured data in a UI event
 * and pass it to a captured `Function1`. Branch 2 instead computes a packed position for the
 * selection handle being dragged in a text field, from the manager's drag position, layout and
 * current line. It returns a `DragScope` that holds that position, or the empty value when any
 * input is missing.
 */
package app.search.navigation;

import app.geometry.DragScope;

import textfield.DataRepository;
import textfield.TextLayoutResult;

import values.PackedColor;

import textlayout.AnnotatedText;
import textlayout.MultiParagraph;
import textlayout.PlayerState;

import selection.SelectionMagnifier;

import state.MutableBooleanState;
import state.MutableStateHolder;

import androidx.compose.foundation.text.Handle;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;

import de.galronia.app.account.help.model.HelpUiEvent;
import de.galronia.app.account.help.model.HelpUiModel;
import de.galronia.app.search.filter.model.FilterGroupUiModel;
import de.galronia.app.search.filter.model.FiltersScreenUiEvent;
import de.galronia.app.search.suggestion.model.SearchHistoryItemUiModel;
import de.galronia.app.search.suggestion.model.SearchSuggestionExposedUiEvent;
import de.galronia.app.zenvivel.common.model.FeedShowUiModel;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;

public final class SearchResultActions
  implements Function0
{
  /**
   * Routes `invoke`: 0 clears a state and runs a callback, 1 removes a history item, 2 computes
   * the handle position, 3 sends a recorded feed item, 4 sends a help email event, and any other
   * value sends a filter group click.
   */
  public final int kind;
  /**
   * Its type depends on `kind`. If it doesn't match what that branch casts to, `invoke` throws
   * `ClassCastException`.
   */
  public final Object primary;
  public final Object secondary;

  public SearchResultActions(int i, Object primaryDependency, Object secondaryDependency)
  {
    this.kind = i;
    this.primary = primaryDependency;
    this.secondary = secondaryDependency;
  }

  /**
   * Fixes `kind` to 2 and stores the fields in the reverse order from the general constructor: the
   * state holder goes in `primary` and the manager in `secondary`.
   */
  public SearchResultActions(TextFieldSelectionManager manager, MutableStateHolder colorState)
  {
    this.kind = 2;
    this.secondary = manager;
    this.primary = colorState;
  }

  public final Object invoke()
  {
    switch (this.kind) {
    default:
      Function1 onClick = (Function1)this.primary;
      FilterGroupUiModel item = (FilterGroupUiModel)this.secondary;
      onClick.invoke(new FiltersScreenUiEvent.FilterGroupClicked(item.getId()));
      return Unit.INSTANCE;
    case 0:
      MutableStateHolder state = (MutableStateHolder)this.primary;
      Function0 onClick2 = (Function0)this.secondary;
      // The state is set to false before the callback runs, so the callback already sees it
      // cleared.
      state.setValue(Boolean.FALSE);
      onClick2.invoke();
      return Unit.INSTANCE;
    case 1:
      Function1 b = (Function1)this.primary;
      SearchHistoryItemUiModel searchHistoryItem = (SearchHistoryItemUiModel)this.secondary;
      b.invoke(new SearchSuggestionExposedUiEvent.SearchHistory.RemoveSearchHistoryItemClicked(searchHistoryItem));
      return Unit.INSTANCE;
    case 2:
      // position over the dragged selection handle, or none
      TextFieldSelectionManager textFieldSelectionManager = (TextFieldSelectionManager)this.secondary;
      // The high 32 bits of this packed value serve below as a width limit, and a value of zero
      // turns the limit off.
      long l = ((PackedColor)((MutableStateHolder)this.primary).getValue()).packedValue;
      // both packed coordinates NaN: no position
      long j1 = 9205357640488583168L;

      DragScope localDragScope = textFieldSelectionManager.l();
      // With no drag position the branch returns the empty value.
      if (localDragScope != null)
      {
        long l2 = localDragScope.packedValue;
        AnnotatedText annotatedString = textFieldSelectionManager.o();
        // Null or empty text also yields the empty value, since there is no line to place the
        // point on.
        if ((annotatedString != null) && 
          (annotatedString.text.length() != 0))
        {
          Handle handle = (Handle)((MutableBooleanState)textFieldSelectionManager.s).getValue();
          // A null handle maps to -1 and falls through to the empty result.
          int k = handle == null ? -1 : SelectionMagnifier.WhenMappings.$SwitchMap$androidx$compose$foundation$text$Handle[handle.ordinal()];
          if (k != -1)
          {
            long l3;
            // Mapping values 1 and 2 read the high 32 bits of `p().b` and value 3 reads the low 32
            // bits. Any other mapped value throws `NoWhenBranchMatchedException`.
            if (k == 1 || k == 2)
              l3 = textFieldSelectionManager.p().b >> 32;
            else if (k == 3)
              l3 = textFieldSelectionManager.p().b & 0xFFFFFFFFL;
            else
              throw new NoWhenBranchMatchedException();
            int j2 = (int)l3;
            
            DataRepository b2 = textFieldSelectionManager.d;
            TextLayoutResult textLayoutResult;
            if ((b2 != null) && 
              (((textLayoutResult = b2.getLayoutResult()) != null) && (textFieldSelectionManager.d != null)))
            {
              AnnotatedText annotatedString3 = textFieldSelectionManager.d.delegate.text;
              if (annotatedString3 != null)
              {
                int k2 = textFieldSelectionManager.b.f(j2);

                // The offset from `b.f` is clamped to the text bounds. For example, 12 with a text
                // length of 10 becomes 10, and -3 becomes 0.
                int i = RangesKt.coerceIn(k2, 0, annotatedString3.text.length());

                // The x coordinate is the float stored in the high 32 bits of the translated drag
                // position.
                float f2 = Float.intBitsToFloat((int)(textLayoutResult.translateOffset(l2) >> 32));


                PlayerState multiParagraph2 = textLayoutResult.layout;
                MultiParagraph multiParagraph = multiParagraph2.multiParagraph;
                int m = multiParagraph.getLineForOffset(i);
                float f3 = multiParagraph2.getLineLeft(m);
                float f4 = multiParagraph2.getLineRight(m);
                // Taking min and max gives a valid range whichever of left and right is larger.
                // With left 80 and right 20 the range is [20, 80], so a drag x of 95 is clamped to
                // 80.
                float f5 = Math.min(f3, f4);
                f4 = Math.max(f3, f4);
                f3 = RangesKt.coerceIn(f2, f5, f4);
                // A position is produced only when the limit is zero, or when the drag x lies
                // within half of `(int)(l >> 32)` of the clamped x (integer division). If that int
                // is 40, x 95 against 80 differs by 15 and is kept; x 110 differs by 30 and gives
                // the empty value.
                if ((PackedColor.areEqual(l, 0L)) || 
                  !(Math.abs(f2 - f3) > (int)(l >> 32) / 2))
                {
                  f2 = multiParagraph.getLineTop(m);
                  // The y coordinate is the vertical middle of the line: a top of 10 and a bottom
                  // of 30 give 20.
                  float f1 = (multiParagraph.getLineBottom(m) - f2) / 2 + f2;
                  int i1 = Float.floatToRawIntBits(f3);
                  int i2 = Float.floatToRawIntBits(f1);

                  // The raw float bits are packed with x in the high word and y in the low word.
                  j1 = (long)i1 << 32 | i2 & 0xFFFFFFFFL;
                }
              }
            }
          }
        }
      }
      return new DragScope(j1);
    case 4:
      Function1 onHelpEvent = (Function1)this.primary;
      HelpUiModel helpItem = (HelpUiModel)this.secondary;
      onHelpEvent.invoke(new HelpUiEvent.SendEmail(helpItem.email));
      return Unit.INSTANCE;
    // Case 3 has no body, so it leaves the switch and reaches the shared call after it.
    case 3:
    }

    ((Function1)this.primary).invoke((FeedShowUiModel.Recorded)this.secondary);
    return Unit.INSTANCE;
  }
}
