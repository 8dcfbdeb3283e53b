/* Stand-in for Google Play services (the machines have no Play services host); only what the app calls. */
package com.google.android.gms.games.event;

import com.google.android.gms.common.data.DataBuffer;

import java.util.List;

public final class EventBuffer extends DataBuffer<Event> {
    public EventBuffer(List<Event> events) { super(events); }
}
