/*
 * Maps a view, or an array of views, plus a layout id to a binding. By default a mapper has no
 * delegates and returns an immutable empty list.
 */
package app.observable;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;

public abstract class BindingMapper {
    public abstract BindingHolder getBinding(BindingComponent holder, View view, int layoutId);

    public abstract BindingHolder getBindingArray(BindingComponent holder, View[] views, int layoutId);

    @NonNull
    public List<BindingMapper> getDelegates() {
        return Collections.emptyList();
    }
}
