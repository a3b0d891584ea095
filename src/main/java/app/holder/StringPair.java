/*
 * Keyed holder of two Strings, a key and a value, each set once.
 */
package app.holder;

import app.node.Keyed;

public final class StringPair implements Keyed {
    public final String key;
    public final String value;

    public StringPair(String str, String str2) {
        this.key = str;
        this.value = str2;
    }
}
