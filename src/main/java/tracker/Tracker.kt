package tracker

/** Marks the delegates that log tracking events (EventsTracker extends it); callers use no members. */
interface Tracker
