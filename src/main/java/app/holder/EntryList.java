/*
 * Keyed holder of an initially empty, mutable entries list and a fixed int limit.
 */
package app.holder;

import app.node.Keyed;

import java.util.ArrayList;

public final class EntryList implements Keyed {
    public final ArrayList entries = new ArrayList();
    public final int limit;

    public EntryList(int i) {
        this.limit = i;
    }
}
