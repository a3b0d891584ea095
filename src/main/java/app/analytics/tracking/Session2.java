/*
 * A mutable record of one session: a fixed id plus a last event time, an event count and a started
 * flag that callers can change in place. Equality and hashing cover all four fields. A Session2
 * held as a hash key or set member must therefore not be changed while stored, or lookups will
 * miss it.
 */
package app.analytics.tracking;

import app.util.IntHashing;
import app.util.LongHashing;
import app.util.StringBuilders;

import org.jetbrains.annotations.NotNull;

public final class Session2 {
    public final long id;
    public long lastEventTime;
    public int eventCount;
    public boolean sessionStarted;

    public Session2(long id, long lastEventTime, int eventCount, boolean sessionStarted) {
        this.id = id;
        this.lastEventTime = lastEventTime;
        this.eventCount = eventCount;
        this.sessionStarted = sessionStarted;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Session2)) {
            return false;
        }
        Session2 other = (Session2) o;
        if (id != other.id) {
            return false;
        }
        if (lastEventTime != other.lastEventTime) {
            return false;
        }
        if (eventCount != other.eventCount) {
            return false;
        }
        return sessionStarted == other.sessionStarted;
    }

    @Override
    public final int hashCode() {
        // Seeds the hash with the id's hash times 31, then hands lastEventTime and the factor 31
        // to LongHashing.combine to fold it in.
        int hash = LongHashing.combine(Long.hashCode(id) * 31, 31, this.lastEventTime);
        int withCount = IntHashing.combine(eventCount, hash, 31);
        int started = this.sessionStarted ? 1 : 0;
        // Adds 1 when sessionStarted is true and 0 when false, so two sessions that differ only in
        // the flag hash exactly one apart.
        return withCount + (started != 0 ? 1 : started);
    }

    @Override
    @NotNull
    public final String toString() {
        // Each mutable field is copied to a local first, so this call reads each field once.
        long lastEventTime = this.lastEventTime;
        int eventCount = this.eventCount;
        boolean sessionStarted = this.sessionStarted;
        // The label text reads Session, not Session2, so printed values do not match the class
        // name.
        return StringBuilders.withLong(id, "Session(id=", ", lastEventTime=").append(lastEventTime)
                .append(", eventCount=").append(eventCount)
                .append(", sessionStarted=").append(sessionStarted).append(")").toString();
    }
}
