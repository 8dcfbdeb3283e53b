/* Stand-in for Google Play services (the machines have no Play services host); only what the app calls. */
package com.google.android.gms.games.event;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** Counts each event by its id. */
public final class Events {
    public interface LoadEventsResult extends Result {
        EventBuffer getEvents();
    }

    public final Map<String, Long> counts = new TreeMap<String, Long>();

    public void increment(GoogleApiClient client, String eventId, int incrementAmount) {
        Long now = counts.get(eventId);
        counts.put(eventId, (now == null ? 0 : now) + incrementAmount);
    }

    /**
     * The result always reports success, whatever forceReload or the client's state; the Play
     * Games call can fail.
     */
    public PendingResult<LoadEventsResult> load(GoogleApiClient client, boolean forceReload) {
        final List<Event> events = new ArrayList<Event>();
        for (Map.Entry<String, Long> count : counts.entrySet()) {
            events.add(new Event(count.getKey(), count.getValue()));
        }
        return new PendingResult<LoadEventsResult>(new LoadEventsResult() {
            public Status getStatus() { return new Status(0); }
            public EventBuffer getEvents() { return new EventBuffer(events); }
        });
    }
}
