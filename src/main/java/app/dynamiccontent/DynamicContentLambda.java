package app.dynamiccontent;

import de.galronia.app.dynamiccontent.fragment.DynamicContentFragment;

import kotlin.jvm.functions.Function0;

/**
 * Supplier bound to one fragment; kind selects which value invoke returns.
 */
public final class DynamicContentLambda implements Function0 {
  public final int kind;

  public final DynamicContentFragment fragment;

  public DynamicContentLambda(DynamicContentFragment fragment, int kind) {
    this.kind = kind;
    this.fragment = fragment;
  }

  // Kind 0 yields the content id from the navigation args; otherwise the sort state, falling back to the filter state.
  @Override
  public final Object invoke() {
    switch (kind) {
      case 0:
        return ((DynamicContentFragmentArgs) this.fragment.navArgsLazy.getValue()).contentId;
      default:
        String value = (String) this.fragment.sortState.getValue();
        // Filter state is read only when sort state is null; if both are null, null is returned.
        if (value == null) {
          value = (String) this.fragment.filterState.getValue();
        }
        return value;
    }
  }
}
