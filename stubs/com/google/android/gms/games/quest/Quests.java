/* Stand-in for Google Play services (the machines have no Play services host); only what the app calls. */
package com.google.android.gms.games.quest;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Keeps the quests by id; a selection lists the states to load. */
public final class Quests {
    public interface LoadQuestsResult extends Result {
        QuestBuffer getQuests();
    }

    public interface ClaimMilestoneResult extends Result {
        Quest getQuest();
    }

    public final Map<String, Quest> quests = new LinkedHashMap<String, Quest>();
    public final List<String> claimed = new ArrayList<String>();
    private QuestUpdateListener listener;

    public void add(Quest quest) { quests.put(quest.getQuestId(), quest); }

    /** Marks the quest completed and tells the registered listener. */
    public void complete(String questId) {
        Quest quest = quests.get(questId);
        quest.state = Quest.STATE_COMPLETED;
        if (listener != null) listener.onQuestCompleted(quest);
    }

    /**
     * Each selector is compared with the quest's state. A quest is listed once per matching
     * selector, selectors that are not states (such as completed-unclaimed) match nothing, and
     * sortOrder is ignored.
     */
    public PendingResult<LoadQuestsResult> load(GoogleApiClient client, int[] questSelectors, int sortOrder,
            boolean forceReload) {
        final List<Quest> found = new ArrayList<Quest>();
        for (Quest quest : quests.values()) {
            for (int selector : questSelectors) {
                if (selector == quest.getState()) found.add(quest);
            }
        }
        return new PendingResult<LoadQuestsResult>(new LoadQuestsResult() {
            public Status getStatus() { return new Status(0); }
            public QuestBuffer getQuests() { return new QuestBuffer(found); }
        });
    }

    /**
     * Returns nothing and skips a missing or non-open quest without notice, where Play Games
     * returns a pending result with a status.
     */
    public void accept(GoogleApiClient client, String questId) {
        Quest quest = quests.get(questId);
        if (quest != null && quest.state == Quest.STATE_OPEN) quest.state = Quest.STATE_ACCEPTED;
    }

    /** Succeeds once for a completed quest's current milestone. */
    public PendingResult<ClaimMilestoneResult> claim(GoogleApiClient client, String questId, String milestoneId) {
        final Quest quest = quests.get(questId);
        boolean claimable = quest != null && quest.state == Quest.STATE_COMPLETED
                && quest.getCurrentMilestone().getMilestoneId().equals(milestoneId) && !claimed.contains(questId);
        if (claimable) claimed.add(questId);
        final Status status = new Status(claimable ? 0 : 1);
        return new PendingResult<ClaimMilestoneResult>(new ClaimMilestoneResult() {
            public Status getStatus() { return status; }
            public Quest getQuest() { return quest; }
        });
    }

    public void registerQuestUpdateListener(GoogleApiClient client, QuestUpdateListener listener) {
        this.listener = listener;
    }

    public Intent getQuestsIntent(GoogleApiClient client, int[] questSelectors) {
        return Games.screenIntent("QUESTS").putExtra("questSelectors", questSelectors);
    }
}
