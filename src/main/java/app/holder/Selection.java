/*
 * Keyed holder of one mutable Label target, null until it is assigned.
 */
package app.holder;

import app.node.Keyed;
import app.richtext.Label;

public final class Selection implements Keyed {
    public Label target;
}
