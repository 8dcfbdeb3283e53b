/* Stand-in for Google Play services (the machines have no Play services host); only what the app calls. */
package com.google.android.gms.games.quest;

public final class Milestone {
    private final String milestoneId;
    private final byte[] completionRewardData;

    public Milestone(String milestoneId, byte[] completionRewardData) {
        this.milestoneId = milestoneId;
        this.completionRewardData = completionRewardData;
    }

    public String getMilestoneId() { return milestoneId; }
    public byte[] getCompletionRewardData() { return completionRewardData; }
}
