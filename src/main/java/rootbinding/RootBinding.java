package rootbinding;

import androidx.viewbinding.ViewBinding;

/**
 * A view binding: getRoot returns the outermost view of the bound layout.
 */
public interface RootBinding extends ViewBinding {}
