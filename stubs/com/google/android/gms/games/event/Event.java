/* Stand-in for Google Play services (the machines have no Play services host); only what the app calls. */
package com.google.android.gms.games.event;

public final class Event {
    private final String name;
    private final long value;

    public Event(String name, long value) {
        this.name = name;
        this.value = value;
    }

    public String getName() { return name; }
    public long getValue() { return value; }
}
