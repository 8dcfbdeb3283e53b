/* Stand-in for Google Play services (the machines have no Play services host); only what the app calls. */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.event.Events;
import com.google.android.gms.games.quest.Quests;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** Keeps what the game sends; the screens are Intents that name them. */
public final class Games {
    public static final AchievementsApi Achievements = new AchievementsApi();
    public static final LeaderboardsApi Leaderboards = new LeaderboardsApi();
    public static final Events Events = new Events();
    public static final Quests Quests = new Quests();

    public static Intent screenIntent(String screen) {
        return new Intent("com.google.android.gms.games." + screen);
    }

    public static final class AchievementsApi {
        public final Set<String> unlocked = new HashSet<String>();
        public final Map<String, Integer> steps = new HashMap<String, Integer>();

        public void unlock(GoogleApiClient client, String id) { unlocked.add(id); }

        /**
         * Steps add up with no upper limit, while Play Games stops an incremental achievement at
         * its total steps.
         */
        public void increment(GoogleApiClient client, String id, int numSteps) {
            Integer now = steps.get(id);
            steps.put(id, (now == null ? 0 : now) + numSteps);
        }

        public Intent getAchievementsIntent(GoogleApiClient client) { return screenIntent("ACHIEVEMENTS"); }
    }

    public static final class LeaderboardsApi {
        public final Map<String, Long> scores = new HashMap<String, Long>();

        public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            // Keeps only the last score sent, while a Play Games leaderboard keeps the player's
            // best score.
            scores.put(leaderboardId, score);
        }

        public Intent getAllLeaderboardsIntent(GoogleApiClient client) { return screenIntent("LEADERBOARDS"); }
    }
}
