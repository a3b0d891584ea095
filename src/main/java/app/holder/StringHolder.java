/*
 * Keyed wrapper around a single String value, fixed at construction.
 */
package app.holder;

import app.node.Keyed;

public final class StringHolder implements Keyed {
    public final String value;

    public StringHolder(String str) {
        this.value = str;
    }
}
