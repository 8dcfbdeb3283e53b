/*
 * Tests the game screen's Play Games work and its ads. Signing in hides the services panel, and a
 * finished game sends achievement steps plus a leaderboard score equal to the session total, which
 * is also stored in the database. After sign-in, open quests are offered, one can be accepted, and
 * a completed quest's reward adds activity points even before any table exists. The Games classes
 * keep static maps of what they were sent, and these are emptied before each test together with
 * the static sign-in flag.
 */
package com.selnoto.dikeyokey;

import static com.selnoto.dikeyokey.OyunSurucu.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.quest.Milestone;
import com.google.android.gms.games.quest.Quest;
import com.selnoto.dikeyokey.verierisimi.TSeansAksiyonlari;
import com.selnoto.dikeyokey.verierisimi.VtDikeyOkey;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The game screen's Play Games reports, quests and ads, against the Play services stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OyunHizmetleriTest {

	/**
	 * The maps and the flag are static and outlive a test, so every test starts from empty
	 * records.
	 */
	@Before
	public void temizle() {
		AktiviteOyunDikey.oyunMerkezineBagliMi = false;
		Games.Achievements.steps.clear();
		Games.Leaderboards.scores.clear();
		Games.Quests.quests.clear();
		Games.Quests.claimed.clear();
	}

	/**
	 * The milestone's reward data is the given text's bytes; the screen reads it as JSON, so
	 * {"odul_aktivite_puani":"40"} is worth 40 points.
	 */
	private static Quest gorev(String id, int durum, String odul) {
		return new Quest(id, "Gorev " + id, "Aciklama " + id, durum, new Milestone("m" + id, odul.getBytes()));
	}

	private static int toplamPuan(AktiviteOyunDikey ekran) {
		return masa(ekran).getOyunYonetici().getSeansAksiyonlari().getToplamPuan();
	}

	/**
	 * Reads the total back from the database on its own connection, so the check covers what was
	 * stored rather than what is held in memory.
	 */
	private static int kayitliToplamPuan(AktiviteOyunDikey ekran) {
		VtDikeyOkey vt = new VtDikeyOkey(ekran).Ac();
		TSeansAksiyonlari kayitli = vt.AksiyonlariOku();
		vt.Kapat();
		return kayitli.getToplamPuan();
	}

	@Test
	public void signingInHidesThePanelAndAFinishedGameReportsReachTheStandIn() {
		AktiviteOyunDikey ekran = bitecekOyunuBaslat();
		View panel = ekran.findViewById(R.id.panelGameServices);
		assertEquals(View.VISIBLE, panel.getVisibility());
		panel.performClick();
		assertEquals(View.GONE, panel.getVisibility());

		// The dealt rack can finish at once by dropping S12 on the indicator; the reports below
		// are sent at that game end.
		oyunuBitir(ekran);
		assertEquals(Integer.valueOf(1), Games.Achievements.steps.get(ekran.getString(R.string.achievement_2_oyun_oyna)));
		assertEquals(Integer.valueOf(1), Games.Achievements.steps.get(ekran.getString(R.string.achievement_2_oyun_kazan)));
		int toplam = toplamPuan(ekran);
		assertTrue(toplam > 0);
		assertEquals(Long.valueOf(toplam), Games.Leaderboards.scores.get(ekran.getString(R.string.leaderboard_genel)));
		assertEquals(toplam, kayitliToplamPuan(ekran));

		// a stopped screen's client is disconnected, and the next screen signs in again.
		ekraniBaslat().pause().stop();
		assertFalse(AktiviteOyunDikey.oyunMerkezineBagliMi);
		ekraniBaslat();
		assertTrue(AktiviteOyunDikey.oyunMerkezineBagliMi);
	}

	@Test
	public void signInOffersOpenQuestsAcceptsOneAndClaimsACompletedQuestsReward() {
		Games.Quests.add(gorev("1", Quest.STATE_OPEN, "{}"));
		Games.Quests.add(gorev("2", Quest.STATE_OPEN, "{}"));
		AktiviteOyunDikey ekran = bitecekOyunuBaslat();
		View panelMesaj = ekran.findViewById(R.id.genelMesajAlani);
		assertEquals(View.GONE, panelMesaj.getVisibility());

		ekran.findViewById(R.id.panelGameServices).performClick();
		// The quest message appears only after delayed work has been let run.
		bekle(1000);
		assertEquals(View.VISIBLE, panelMesaj.getVisibility());
		TextView mesaj = (TextView) ekran.findViewById(R.id.genel_mesaj_mesaj);
		assertEquals(ekran.getString(R.string.msg_gorevler_yeni), mesaj.getText().toString());

		// Closing the message is what brings up the quest list dialog.
		ekran.findViewById(R.id.genel_mesaj_kapat).performClick();
		bekle(1000);
		ListView liste = (ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.lst_gorevler);
		assertEquals(2, liste.getAdapter().getCount());
		// Row 1 holds quest "2" in the order the quests were added, as the state checks below
		// confirm.
		View satir = liste.getAdapter().getView(1, null, liste);
		satir.findViewById(R.id.tus_kabulet).performClick();
		assertEquals(View.GONE, satir.findViewById(R.id.tus_kabulet).getVisibility());
		assertEquals(Quest.STATE_ACCEPTED, Games.Quests.quests.get("2").getState());
		assertEquals(Quest.STATE_OPEN, Games.Quests.quests.get("1").getState());

		int toplam = toplamPuan(ekran);
		Games.Quests.add(gorev("3", Quest.STATE_COMPLETED, "{\"odul_aktivite_puani\":\"40\"}"));
		// Request code 3 with the quest as an extra is the result path that claims a completed
		// quest's reward.
		shadowOf(ekran).callOnActivityResult(3, 0, new Intent().putExtra("quest", Games.Quests.quests.get("3")));
		assertTrue(Games.Quests.claimed.contains("3"));
		assertEquals(toplam + 40, toplamPuan(ekran));
		assertTrue(mesaj.getText().toString().startsWith(ekran.getString(R.string.msg_gorev_tamamlandi)));

		// This reward JSON lacks the odul_aktivite_puani key, so the quest is claimed but the
		// total stays at toplam + 40.
		Games.Quests.add(gorev("4", Quest.STATE_OPEN, "{\"baska\":\"40\"}"));
		// Completing it directly, with no activity result, still leads to the claim.
		Games.Quests.complete("4");
		assertTrue(Games.Quests.claimed.contains("4"));
		assertEquals(toplam + 40, toplamPuan(ekran));

		// a reward claimed while the options dialog waits, before any table, is stored.
		AktiviteOyunDikey secenekte = ekraniBaslat().get();
		// A showing options dialog means no game has been dealt yet; the reward then goes straight
		// to the stored total, which carries over from the earlier screen: toplam + 40 + 25.
		assertNotNull(dialog(secenekte, "diasecenekler"));
		Games.Quests.add(gorev("5", Quest.STATE_COMPLETED, "{\"odul_aktivite_puani\":\"25\"}"));
		shadowOf(secenekte).callOnActivityResult(3, 0, new Intent().putExtra("quest", Games.Quests.quests.get("5")));
		assertEquals(toplam + 40 + 25, kayitliToplamPuan(secenekte));
	}

	@Test
	public void theBannerSitsInItsAreaAndTheInterstitialComesBetweenTheGameEndAndTheChoice() {
		AktiviteOyunDikey ekran = bitecekOyunuBaslat();
		ViewGroup reklamAlani = (ViewGroup) ekran.findViewById(R.id.reklamAlani);
		assertTrue(reklamAlani.getChildAt(0) instanceof AdView);
		// The interstitial is a private field, read by reflection.
		InterstitialAd reklam = (InterstitialAd) alan(ekran, "mInterstitialAd");
		assertFalse(reklam.isLoaded());
		// Without a loaded ad, the positive button shows no interstitial and goes on to the
		// options dialog for a new game.
		tusaBas(oyunuBitir(ekran), AlertDialog.BUTTON_POSITIVE);
		assertEquals(0, reklam.getShownCount());
		assertNotNull(dialog(ekran, "diasecenekler"));

		ekran = bitecekOyunuBaslat();
		reklam = (InterstitialAd) alan(ekran, "mInterstitialAd");
		// Waiting lets the ad load, so the negative button shows it once and then finishes the
		// screen.
		bekle(3000);
		tusaBas(oyunuBitir(ekran), AlertDialog.BUTTON_NEGATIVE);
		assertEquals(1, reklam.getShownCount());
		assertTrue(ekran.isFinishing());
	}
}
