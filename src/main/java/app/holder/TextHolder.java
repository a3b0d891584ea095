/*
 * Keyed wrapper that stores one String text, fixed at construction.
 */
package app.holder;

import app.node.Keyed;

public final class TextHolder implements Keyed {
    public final String text;

    public TextHolder(String str) {
        this.text = str;
    }
}
