/*
 * Node pairing a Label item with a children list; toString returns the item's content.
 */
package app.holder;

import app.richtext.Label;

import java.util.ArrayList;

public final class ItemNode {
    public Label item;

    public ArrayList children;

    @Override
    public final String toString() {
        return this.item.content;
    }
}
