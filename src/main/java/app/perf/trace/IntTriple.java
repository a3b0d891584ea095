/*
 * Holds three immutable int values, kind, offset and length, set once by the constructor.
 */
package app.perf.trace;

public final class IntTriple {
    public final int kind;
    public final int offset;
    public final int length;

    public IntTriple(int kind, int offset, int length) {
        this.kind = kind;
        this.offset = offset;
        this.length = length;
    }
}
