/*
 * Keyed marker with no state: it adds no fields or methods.
 */
package app.holder;

import app.node.Keyed;

public final class EmptyMarker implements Keyed {
}
