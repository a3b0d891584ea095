/*
 * Keyed pair of a title, made as a new Label from the given string, and an int position.
 */
package app.holder;

import app.node.Keyed;
import app.richtext.Label;

public final class PositionedItem implements Keyed {
    public final Label title;
    public final int position;

    public PositionedItem(String str, int i) {
        this.title = new Label(str);
        this.position = i;
    }
}
