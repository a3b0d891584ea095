/*
 * CharSequence view property stored through the text accessors of ViewSupport.TagApi, with changes
 * detected by TextUtils.equals.
 */
package app.view.compat;

import android.text.TextUtils;
import android.view.View;

public final class CharSequenceTagProperty extends ViewSupport.ViewProperty {
    public CharSequenceTagProperty(int key, Class type, int startSdk, int finishSdk) {
        super(key, type, startSdk, finishSdk);
    }

    @Override
    public final boolean valuesDiffer(Object a, Object b) {
        // Two nulls count as equal, and non-null values are compared by content, so a String and a
        // StringBuilder holding the same text do not differ.
        return !TextUtils.equals((CharSequence) a, (CharSequence) b);
    }

    @Override
    public final void setValue(View view, Object value) {
        ViewSupport.TagApi.setText(view, (CharSequence) value);
    }

    @Override
    public final Object getValue(View view) {
        return ViewSupport.TagApi.getText(view);
    }
}
