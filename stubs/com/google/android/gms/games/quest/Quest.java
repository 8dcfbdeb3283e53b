/* Stand-in for Google Play services (the machines have no Play services host); only what the app calls. */
package com.google.android.gms.games.quest;

import android.os.Parcel;
import android.os.Parcelable;

public final class Quest implements Parcelable {
    public static final int STATE_OPEN = 2;
    public static final int STATE_ACCEPTED = 3;
    public static final int STATE_COMPLETED = 4;

    private final String questId;
    private final String name;
    private final String description;
    private final Milestone currentMilestone;
    int state;

    public Quest(String questId, String name, String description, int state, Milestone currentMilestone) {
        this.questId = questId;
        this.name = name;
        this.description = description;
        this.state = state;
        this.currentMilestone = currentMilestone;
    }

    public String getQuestId() { return questId; }
    public String getName() { return name; }
    public String getDescription() { return description; }
    public int getState() { return state; }
    public Milestone getCurrentMilestone() { return currentMilestone; }

    @Override
    public int describeContents() { return 0; }

    /**
     * Only the id, name, description and state are written, and no CREATOR is declared, so a quest
     * cannot be read back from a Parcel, unlike Play Games quests.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(questId);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeInt(state);
    }
}
