/*
 * Keeps callbacks in an ArrayList and notifies them in index order through a Notifier. If a
 * removal is requested while notifyAll is running, the code only sets a bit for that index.
 * notifyDepth counts nested notifyAll calls, and when the outermost call ends, the marked entries
 * are removed and the bits cleared. clone copies only unmarked callbacks.
 */
package app.observable;

import java.util.ArrayList;

public class NotifyRegistry<C, T, A> implements Cloneable {
    public int notifyDepth;
    public ArrayList listeners = new ArrayList();
    // Bits mark listeners removed during a notification; the first 64 are in firstBits, the rest in bitSet.
    public long firstBits = 0L;
    /**
     * Entry bi covers indices (bi+1)*64 through (bi+1)*64+63. The array stays null until an index
     * of 64 or more is marked.
     */
    public long[] bitSet;

    /**
     * A callback is added only if it is absent or its last occurrence is marked for removal, so a
     * live callback is not listed twice.
     */
    public final synchronized void add(C callback) {
        int size = this.listeners.lastIndexOf(callback);
        if (size < 0 || this.isSet(size)) {
            this.listeners.add(callback);
        }

    }

    /**
     * For example, index 130 gives bi = 130/64 - 1 = 1 and bit 130%64 = 2, so it reads bit 2 of
     * bitSet[1]. Indices past the array's end count as unmarked.
     */
    public final boolean isSet(int index) {
        if (index < 64) {
            return (this.firstBits & (1L << index)) != 0L;
        } else if (this.bitSet == null) {
            return false;
        } else {
            int bi = index / 64 - 1;
            return bi >= this.bitSet.length ? false : (this.bitSet[bi] & (1L << index % 64)) != 0L;
        }
    }

    /**
     * The copy gets zeroed bits and depth and a new list of only the unmarked callbacks, so it
     * shares no list or bits with this registry. If super.clone throws, the stack trace is printed
     * and null is returned.
     */
    @Override
    public final Object clone() throws CloneNotSupportedException {
        Object clone = null;
        synchronized (this) {
            try {
                clone = super.clone();
                NotifyRegistry cloned = (NotifyRegistry)clone;
                cloned.firstBits = 0L;
                cloned.bitSet = null;
                cloned.notifyDepth = 0;
                cloned.listeners = new ArrayList();
                int n = this.listeners.size();

                for(int i = 0; i < n; ++i) {
                    if (!this.isSet(i)) {
                        cloned.listeners.add(this.listeners.get(i));
                    }
                }
            } catch (CloneNotSupportedException exc) {
                exc.printStackTrace();
            }

            return clone;
        }
    }

    /**
     * Recurses down to -1 first, so indices 0-63 from firstBits are notified before block
     * bitIndex, which starts at (bitIndex+1)*64 and spans up to 64 more, capped at the list size.
     * With a bitSet of length 2, the order is 0-63, 64-127, then 128-191.
     */
    public final void notifyRecursive(int propertyId, int bitIndex, Object sender) {
        if (bitIndex < 0) {
            this.notifyRange(propertyId, 0, Math.min(64, this.listeners.size()), this.firstBits, sender);
        } else {
            long bits = this.bitSet[bitIndex];
            int maxIndex = (bitIndex + 1) * 64;
            int minIndex = Math.min(this.listeners.size(), maxIndex + 64);
            this.notifyRecursive(propertyId, bitIndex - 1, sender);
            this.notifyRange(propertyId, maxIndex, minIndex, bits, sender);
        }
    }

    /**
     * Bit 0 of bits stands for minIndex, and the mask shifts left for each later index; a set bit
     * skips that callback.
     */
    public final void notifyRange(int propertyId, int minIndex, int maxIndex, long bits, Object sender) {
        long bitMask = 1L;

        for(int i = minIndex; i < maxIndex; bitMask <<= 1) {
            if ((bits & bitMask) == 0L) {
                Object callback = this.listeners.get(i);
                this.notifier.onNotify(propertyId, callback, sender);
            }

            ++i;
        }

    }

    /**
     * Walks from baseIndex+63 down to baseIndex, with the mask starting at bit 63. Marked entries
     * are removed high to low, so a removal never shifts an index that is still to be removed.
     */
    public final void clearBits(long mask, int baseIndex) {
        long bitMask = Long.MIN_VALUE;

        for(int i = baseIndex + 64 - 1; i >= baseIndex; bitMask >>>= 1) {
            if ((mask & bitMask) != 0L) {
                this.listeners.remove(i);
            }

            --i;
        }

    }

    public final Notifier<C, T, A> notifier;

    public NotifyRegistry(Notifier<C, T, A> notifier) {
        this.notifier = notifier;
    }

    /**
     * Synchronized on the same lock that removeListener takes, so a callback on this thread that
     * removes a listener re-enters the lock, sees notifyDepth above 0, and only marks the
     * listener.
     */
    public final synchronized void notifyAll(int propertyId, ObservableRegistry sender) {
        ++this.notifyDepth;
        int n = this.listeners.size();
        int maxNotifiedIndex = this.bitSet == null ? -1 : this.bitSet.length - 1;
        this.notifyRecursive(propertyId, maxNotifiedIndex, sender);
        // Notifies the indices past the last bit block without a mask, from
        // (maxNotifiedIndex+2)*64 up to the size read on entry. With no bitSet, that range is 64
        // up to n.
        this.notifyRange(propertyId, (maxNotifiedIndex + 2) * 64, n, 0L, sender);
        --this.notifyDepth;
        if (this.notifyDepth == 0) {
            int i;
            // Blocks are cleared from the highest down, and firstBits last, so list removals never
            // shift an index in a block not yet processed.
            if (this.bitSet != null) {
                for(i = this.bitSet.length - 1; i >= 0; --i) {
                    long bits = this.bitSet[i];
                    if (bits != 0L) {
                        this.clearBits(bits, (i + 1) * 64);
                        this.bitSet[i] = 0L;
                    }
                }
            }

            if (this.firstBits != 0L) {
                this.clearBits(this.firstBits, 0);
                this.firstBits = 0L;
            }

        }
    }

    /**
     * Grows bitSet to listeners.size()/64 entries and copies the old entries across. For example,
     * with 130 listeners, index 129 gives bi 1 in an array of length 2.
     */
    public final void setBit(int index) {
        if (index < 64) {
            this.firstBits |= 1L << index;
        } else {
            int bi = index / 64 - 1;
            long bitMask = 1L << index % 64;
            if (this.bitSet == null) {
                this.bitSet = new long[this.listeners.size() / 64];
            } else if (this.bitSet.length <= bi) {
                long[] newBitSet = new long[this.listeners.size() / 64];
                System.arraycopy(this.bitSet, 0, newBitSet, 0, this.bitSet.length);
                this.bitSet = newBitSet;
            }

            long[] bits = this.bitSet;
            bits[bi] |= bitMask;
        }

    }

    /**
     * Delivers one property change to one callback on behalf of the sender.
     */
    public abstract static class Notifier<C, T, A> {
        public abstract void onNotify(int propertyId, Object callback, Object sender);
    }
}
