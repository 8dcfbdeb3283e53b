/* Stand-in for Google Play services (the machines have no Play services host); only what the app calls. */
package com.google.android.gms.games.quest;

import com.google.android.gms.common.data.DataBuffer;

import java.util.List;

public final class QuestBuffer extends DataBuffer<Quest> {
    public QuestBuffer(List<Quest> quests) { super(quests); }
}
