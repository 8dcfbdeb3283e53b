/*
 * Wraps Google Play Games quest and event calls for a BaseGameActivity. TumGorevleriGoster opens
 * the quests screen for a result under GorevEkrani, and GorevIsleminiYap handles a returned
 * Intent. For a completed quest it claims the current milestone, for an accepted one it reopens
 * the list, and for anything else it notifies the optional IGorevSonrasi listener. Claims finish
 * asynchronously in a callback that the constructor creates; it decodes the milestone's reward
 * bytes as UTF-8 and parses them as JSON. OlaylariIncele loads the player's events and shows their
 * names and values in a toast.
 */
package com.selnoto.dikeyokey.basegameutils;

import android.content.Intent;
import android.widget.Toast;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.event.EventBuffer;
import com.google.android.gms.games.event.Events;
import com.google.android.gms.games.quest.Quest;
import com.google.android.gms.games.quest.Quests;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class TGorevYonetici {
    //region Properties
    public static final int GorevEkrani = 612;
    //region Yonetsel Degiskenler - Property Holder
    private IGorevSonrasi anaDuyurucu;
    private BaseGameActivity anaAktivite;
    /**
     * Built once by gorevAcilisKodlari and reused for every claim, so it has to exist before any
     * claim is issued.
     */
    private ResultCallback<Quests.ClaimMilestoneResult> mClaimMilestoneResultCallback;
    //endregion Yonetsel Degiskenler - Property Holder
    //endregion Properties
    //region Constructor
    public TGorevYonetici(BaseGameActivity buAktivite, IGorevSonrasi buDinleyici) {
        super();
        anaAktivite = buAktivite;
        anaDuyurucu = buDinleyici;
        // Creating the claim callback here makes sure it is set before GorevIsleminiYap or
        // GorevinHediyesiniAl can start a claim.
        gorevAcilisKodlari();
    }
    //endregion Constructor

    //region Public Methods
    public void GorevIsleminiYap(Intent data) {
        // A null Intent returns without notifying the listener, unlike an Intent that has no quest
        // in it.
        if(data == null) {
            return;
        }
        //
        Quest buQuest = data.getParcelableExtra("quest");
        if(buQuest != null) {
            // Only a completed quest is claimed. An accepted quest reopens the list, and any other
            // state just reports that handling has finished.
            switch (buQuest.getState()) {
                case Quest.STATE_COMPLETED:
                    basarilanGorevinPuaniniGuncelle(buQuest);
                    break;
                case Quest.STATE_ACCEPTED:
                    kabulEdilenGoreviGoster(buQuest);
                    break;
                default:
                    disariDuyur();
                    break;
            }
        }
        else {
            disariDuyur();
        }
    }
    /**
     * Claims without checking the quest's state, so the caller must pass a quest whose current
     * milestone can be claimed.
     */
    public void GorevinHediyesiniAl(Quest buGorev) {
        basarilanGorevinPuaniniGuncelle(buGorev);
    }
    public void TumGorevleriGoster() {
        // The listener is notified straight after the screen is started, not when it returns.
        anaAktivite.startActivityForResult(Games.Quests.getQuestsIntent(anaAktivite.getApiClient(),
                        new int[]{2, 3, 101, 102, 103, 1}),
                GorevEkrani);
        disariDuyur();
    }
    /**
     * An accepted quest brings the full quest list back up, which in turn notifies the listener.
     */
    private void kabulEdilenGoreviGoster(Quest buQuest) {
        TumGorevleriGoster();
    }
    private void basarilanGorevinPuaniniGuncelle(Quest buQuest) {
        // The claim is sent using the quest id and its current milestone id. The method returns
        // before the claim completes, and the outcome arrives in mClaimMilestoneResultCallback.
        Games.Quests.claim(anaAktivite.getApiClient(), buQuest.getQuestId(),
                        buQuest.getCurrentMilestone().getMilestoneId())
                .setResultCallback(mClaimMilestoneResultCallback);
    }
    private void gorevAcilisKodlari() {
        mClaimMilestoneResultCallback = new ResultCallback<Quests.ClaimMilestoneResult>() {
            @Override
            public void onResult(Quests.ClaimMilestoneResult result) {
                onMilestoneClaimed(result);
            }
        };
    }
    /**
     * The reward data is read only when the claim status succeeds; a failed claim does nothing.
     */
    private void onMilestoneClaimed(Quests.ClaimMilestoneResult result) {
        try {
            if (result.getStatus().isSuccess()) {
                // UTF-8 is a charset every Java platform must support, so the catch below is not
                // expected to run.
                String buStr = new String(result.getQuest()
                            .getCurrentMilestone()
                            .getCompletionRewardData(),
                        "UTF-8");
                if(buStr != null) {
                    gorevdenEldeEdilenPuaniGetir(buStr, result.getQuest());
                }
            }
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
    private void gorevdenEldeEdilenPuaniGetir(String buStr, Quest buGorev) {
        try {
            // Malformed reward text raises a JSONException, which is caught and printed rather
            // than passed to the caller.
            new JSONObject(buStr);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //endregion Public Methods
    //region OLAY
    public void OlaylariIncele() {
        // true asks for a fresh load instead of cached event data; the result arrives in olayDonusu.
        PendingResult<Events.LoadEventsResult> pr
                = Games.Events.load(anaAktivite.getApiClient(), true);
        pr.setResultCallback(olayDonusu);
    }
    private EventCallback olayDonusu = new EventCallback();
    class EventCallback implements ResultCallback {

        @Override
        public void onResult(Result result) {
            // ResultCallback is raw here, so the result is cast. olayDonusu is only registered on the
            // Events.load result above.
            Events.LoadEventsResult r = (Events.LoadEventsResult)result;
            // The buffer is closed once the loop has read every name and value, so all reads must
            // happen before the close.
            EventBuffer eb = r.getEvents();
            String message = "Current stats: \n";
            // Each event adds one line in the form "event: <name> <value>".
            for (int i = 0; i < eb.getCount(); i++) {
                message += "event: " + eb.get(i).getName() + " " + eb.get(i).getValue() + "\n";
            }
            eb.close();
            Toast.makeText(anaAktivite, message, Toast.LENGTH_LONG).show();
        }
    }
    //endregion OLAY
    //region Yardımcı Metotlar
    private boolean genelAktivitePuaniniGuncelle(int bunuEkle, Quest buGorev) {
        return false;
    }
    private void disariDuyur() {
        if(anaDuyurucu != null) {
            anaDuyurucu.onIslemBitti();
        }
    }
    //endregion Yardımcı Metotlar

    //region Interface
    public interface IGorevSonrasi {
        /**
         * disariDuyur calls this when quest handling or the opening of the quest list has
         * finished.
         */
        void onIslemBitti();
        void onOdulKazanildi(Quest buGorev, int buPuan);
    }
    //endregion Interface
}
