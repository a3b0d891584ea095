/*
 * Binds a screen with a toolbar, a divider, a progress indicator, a RecyclerView and an
 * empty-state text on a ConstraintLayout root. inflate creates the layout, attaches it if asked,
 * then builds the nested toolbar binding and looks up the other four children by ID.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

public final class RecyclerProgressBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ToolbarBinding contentBinding;

  @NonNull
  public final MaterialTextView emptyText;

  @NonNull
  public final View divider;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  @NonNull
  public final RecyclerView recyclerView;

  public RecyclerProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarBinding contentBinding, @NonNull View divider,
      @NonNull CircularProgressIndicator progressIndicator, @NonNull RecyclerView recyclerView,
      @NonNull MaterialTextView emptyText) {
    this.rootView = rootView;
    this.contentBinding = contentBinding;
    this.divider = divider;
    this.progressIndicator = progressIndicator;
    this.recyclerView = recyclerView;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Used by PdfFragment, as a view binding's inflate: a toolbar over a list with
   * a progress indicator and an empty text.
   */
  @NonNull
  public static RecyclerProgressBinding inflate(@NonNull android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply layout params for the root
    // without adding it, so attaching stays under the flag below.
    View root = inflater.inflate(de.galronia.app.R.layout.fragment_recycler_progress, parent, false);
    // parent is only dereferenced when attachToParent is true, so a null parent works for a
    // detached inflate; with the flag true, a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The toolbar child goes to ToolbarBinding.bind. The other four come straight from
    // findViewById without null checks, so an absent ID leaves that field null.
    return new RecyclerProgressBinding((ConstraintLayout) root,
        ToolbarBinding.bind(root.findViewById(de.galronia.app.R.id.toolbar)),
        root.findViewById(de.galronia.app.R.id.divider),
        root.findViewById(de.galronia.app.R.id.progress_indicator),
        root.findViewById(de.galronia.app.R.id.recycler_view),
        root.findViewById(de.galronia.app.R.id.empty_text));
  }
}
