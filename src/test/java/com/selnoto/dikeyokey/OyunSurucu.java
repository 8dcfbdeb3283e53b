package com.selnoto.dikeyokey;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selnoto.dikeyokey.siniflar.TIstaka;
import com.selnoto.dikeyokey.siniflar.TOyunYonetici;
import com.selnoto.dikeyokey.siniflar.TOyuncu;
import com.selnoto.dikeyokey.siniflar.TTas;
import com.selnoto.dikeyokey.siniflar.TTasGrubu;
import com.selnoto.dikeyokey.siniflar.viewler.VIstakaHucresi;
import com.selnoto.dikeyokey.siniflar.viewler.VMasa;
import com.selnoto.dikeyokey.siniflar.viewler.VTasHucresi;
import com.selnoto.dikeyokey.verierisimi.TOyunSecenekleri;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.DragEventBuilder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Drives the game screen as a player would: start, options, waiting, drags and reading the rack. */
public final class OyunSurucu {
	private OyunSurucu() {}

	/** Resets what the main screen sets up (options, game-services data) and lets the game screen start. */
	public static ActivityController<AktiviteOyunDikey> ekraniBaslat() {
		Uygulama.OyunSecenekleri = new TOyunSecenekleri();
		Uygulama.OyunHizmetVerileriniYukle(RuntimeEnvironment.getApplication());
		ActivityController<AktiviteOyunDikey> kontrol = Robolectric.buildActivity(AktiviteOyunDikey.class).setup();
		bekle(500);
		return kontrol;
	}

	/** Saves a manager as okeyyonetici.ser and starts the screen, which resumes it. */
	public static ActivityController<AktiviteOyunDikey> kayittanBaslat(TOyunYonetici yonetici) {
		Uygulama.objeyiYaz(RuntimeEnvironment.getApplication(), Uygulama.oyunKayitDosyasi, yonetici);
		return ekraniBaslat();
	}

	/** A manager dealt a new game with these options, seat ilkOyuncu to play first with 15 tiles; an indicator shown at the deal is undone. */
	public static TOyunYonetici yonetici(int oyuncuSayisi, int puan, TOyunYonetici.EPuanModu puanModu, int ilkOyuncu) {
		TOyunSecenekleri sec = new TOyunSecenekleri();
		sec.OyuncuSayisi = oyuncuSayisi;
		sec.DusulecekPuan = puan;
		sec.PuanModu = puanModu;
		TOyunYonetici yonetici = new TOyunYonetici(null);
		yonetici.YeniOyunBaslat(sec, ilkOyuncu, null);
		for (TOyuncu oyuncu : yonetici.TumOyuncular()) oyuncu.getPuan().setDeger(puan);
		yonetici.getSeansRaporlari().clear();
		return yonetici;
	}

	/** A two-player Normal game (seats 0 and 2) with both racks given as istakaKur takes them. */
	public static TOyunYonetici ikiKisilik(int puan, int ilkOyuncu, String insan, String makine) {
		TOyunYonetici kayit = yonetici(2, puan, TOyunYonetici.EPuanModu.Normal, ilkOyuncu);
		istakaKur(kayit, 0, insan);
		istakaKur(kayit, 2, makine);
		return kayit;
	}

	/** Starts a saved two-player, one-point game in which the human, to play first, can finish. */
	public static AktiviteOyunDikey bitecekOyunuBaslat() {
		return kayittanBaslat(ikiKisilik(1, 0, "K2 K3 K4 K5 | S6 S7 S8 | B9 B10 B11 | M3 M4 M5 M6 | S12",
				"K1 K4 K7 K10 S2 S5 S8 S11 B3 B6 B9 B12 M2 M7")).get();
	}

	/** Finishes the human's rack on the indicator and continues past the session end to the game-end dialog. */
	public static AlertDialog oyunuBitir(AktiviteOyunDikey ekran) {
		surukle(tasHucresi(ekran, "S12"), ekran.findViewById(R.id.panelGostergeVeDagitilar));
		tusaBas(dialog(ekran, "diaseanssonu"), AlertDialog.BUTTON_POSITIVE);
		return dialog(ekran, "diaoyunsonu");
	}

	/** Gives a seat the tiles written as screen groups split by "|", e.g. "K1 K2 K3 | S5* M7" (K Kirmizi, S Sari, B Siyah, M Mavi, * okey). */
	public static void istakaKur(TOyunYonetici yonetici, int oyuncu, String dizilis) {
		ArrayList<TTasGrubu> gruplar = new ArrayList<>();
		ArrayList<TTas> hepsi = new ArrayList<>();
		for (String grup : dizilis.split("\\|")) {
			ArrayList<TTas> taslar = taslar(grup);
			gruplar.add(new TTasGrubu(taslar));
			hepsi.addAll(taslar);
		}
		TIstaka istaka = yonetici.getOyuncu(oyuncu).getIstaka();
		istaka.TaslariSifirla(hepsi);
		if (oyuncu == 0) istaka.GruplariSifirla(gruplar);
	}

	/** Tiles from codes such as "K1 S13 B7*": K Kirmizi, S Sari, B Siyah, M Mavi; a trailing * marks an okey. */
	public static ArrayList<TTas> taslar(String kodlar) {
		ArrayList<TTas> sonuc = new ArrayList<>();
		for (String kod : kodlar.trim().split("\\s+")) {
			TTas tas = new TTas("KSBM".indexOf(kod.charAt(0)), Integer.parseInt(kod.replaceAll("[^0-9]", "")));
			tas.setOkeymi(kod.endsWith("*"));
			sonuc.add(tas);
		}
		return sonuc;
	}

	/** The code of a tile, as taslar reads it. */
	public static String kod(TTas tas) {
		return "KSBM".charAt(tas.getRenkOrdinal()) + "" + tas.getSayi() + (tas.getOkeyMi() ? "*" : "");
	}

	/** The text of the last toast. */
	public static String sonToast() {
		return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
	}

	/** Runs the main looper for ms of clock time, letting background threads post their delayed work. */
	public static void bekle(long ms) {
		for (long t = 0; t < ms; t += 50) {
			try {
				Thread.sleep(2);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
		}
	}

	/** The dialog shown under a fragment tag (after pending work has run), or null. */
	public static AlertDialog dialog(AktiviteOyunDikey ekran, String etiket) {
		bekle(100);
		DialogFragment parca = (DialogFragment) ekran.getFragmentManager().findFragmentByTag(etiket);
		return parca == null || parca.getDialog() == null || !parca.getDialog().isShowing()
				? null : (AlertDialog) parca.getDialog();
	}

	/** Presses a dialog button (AlertDialog.BUTTON_POSITIVE/NEGATIVE) and waits for what follows. */
	public static void tusaBas(AlertDialog dia, int tus) {
		dia.getButton(tus).performClick();
		bekle(300);
	}

	/** Checks the given radio buttons in the options dialog, presses Baslat and waits for the deal. */
	public static void secVeBaslat(AktiviteOyunDikey ekran, int... radyolar) {
		AlertDialog dia = dialog(ekran, "diasecenekler");
		for (int id : radyolar) ((android.widget.RadioButton) dia.findViewById(id)).setChecked(true);
		tusaBas(dia, AlertDialog.BUTTON_POSITIVE);
		bekle(500);
	}

	/** The table controller the screen holds. */
	public static VMasa masa(AktiviteOyunDikey ekran) {
		return (VMasa) alan(ekran, "anaMasa");
	}

	/** A private field's value, for what nothing public reaches. */
	public static Object alan(Object nesne, String ad) {
		try {
			Class<?> sinif = nesne.getClass();
			while (true) {
				try {
					Field f = sinif.getDeclaredField(ad);
					f.setAccessible(true);
					return f.get(nesne);
				} catch (NoSuchFieldException e) {
					sinif = sinif.getSuperclass();
					if (sinif == null) throw e;
				}
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/** The rack cells, row by row. */
	public static List<VIstakaHucresi> hucreler(AktiviteOyunDikey ekran) {
		List<VIstakaHucresi> sonuc = new ArrayList<>();
		LinearLayout istaka = (LinearLayout) ekran.findViewById(R.id.panelIstaka);
		for (int s = 0; s < istaka.getChildCount(); s++) {
			ViewGroup satir = (ViewGroup) istaka.getChildAt(s);
			for (int h = 0; h < satir.getChildCount(); h++) sonuc.add((VIstakaHucresi) satir.getChildAt(h));
		}
		return sonuc;
	}

	/** The tiles on the human's rack, in cell order. */
	public static List<TTas> istakaTaslari(AktiviteOyunDikey ekran) {
		List<TTas> sonuc = new ArrayList<>();
		for (VIstakaHucresi h : hucreler(ekran)) if (h.getTasHucresi() != null) sonuc.add(h.getTasHucresi().getTas());
		return sonuc;
	}

	/** The rack codes cell by cell, "-" for an empty cell, rows split by "/". */
	public static String istakaDizilisi(AktiviteOyunDikey ekran) {
		StringBuilder sonuc = new StringBuilder();
		List<VIstakaHucresi> liste = hucreler(ekran);
		for (int i = 0; i < liste.size(); i++) {
			VTasHucresi tas = liste.get(i).getTasHucresi();
			if (i > 0) sonuc.append(liste.get(i).getIstakaIndexi() == 0 ? " / " : " ");
			sonuc.append(tas == null ? "-" : kod(tas.getTas()));
		}
		return sonuc.toString();
	}

	/** The rack tile view with this code, or null. */
	public static VTasHucresi tasHucresi(AktiviteOyunDikey ekran, String kod) {
		for (VIstakaHucresi h : hucreler(ekran)) if (h.getTasHucresi() != null && kod(h.getTasHucresi().getTas()).equals(kod)) return h.getTasHucresi();
		return null;
	}

	/** The rack cell at row satir, position sira. */
	public static VIstakaHucresi hucre(AktiviteOyunDikey ekran, int satir, int sira) {
		return (VIstakaHucresi) ((ViewGroup) ((ViewGroup) ekran.findViewById(R.id.panelIstaka)).getChildAt(satir)).getChildAt(sira);
	}

	/** Drags a view onto another as Android does: touch down on it, drag started/drop/ended to the listeners. */
	public static boolean surukle(View kaynak, View hedef) {
		View.OnTouchListener dokunma = shadowOf(kaynak).getOnTouchListener();
		if (dokunma == null) throw new AssertionError("no touch listener on " + kaynak);
		long an = SystemClock.uptimeMillis();
		dokunma.onTouch(kaynak, MotionEvent.obtain(an, an, MotionEvent.ACTION_DOWN, 1, 1, 0));
		List<View> dinleyenler = new ArrayList<>();
		suruklemeDinleyicileri(kaynak.getRootView(), dinleyenler);
		if (!dinleyenler.contains(hedef)) throw new AssertionError("no drag listener on " + hedef);
		List<View> ilgilenenler = new ArrayList<>();
		for (View v : dinleyenler)
			if (suruklemeDinleyicisi(v).onDrag(v, olay(DragEvent.ACTION_DRAG_STARTED, kaynak, false))) ilgilenenler.add(v);
		boolean sonuc = ilgilenenler.contains(hedef) && suruklemeDinleyicisi(hedef).onDrag(hedef, olay(DragEvent.ACTION_DROP, kaynak, false));
		for (View v : ilgilenenler) suruklemeDinleyicisi(v).onDrag(v, olay(DragEvent.ACTION_DRAG_ENDED, kaynak, sonuc));
		bekle(100);
		return sonuc;
	}

	private static DragEvent olay(int eylem, View kaynak, boolean sonuc) {
		return DragEventBuilder.newBuilder().setAction(eylem).setLocalState(kaynak).setResult(sonuc).build();
	}

	private static void suruklemeDinleyicileri(View v, List<View> sonuc) {
		if (suruklemeDinleyicisi(v) != null) sonuc.add(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) suruklemeDinleyicileri(((ViewGroup) v).getChildAt(i), sonuc);
	}

	private static View.OnDragListener suruklemeDinleyicisi(View v) {
		Object bilgi = alan(v, "mListenerInfo");
		return bilgi == null ? null : (View.OnDragListener) alan(bilgi, "mOnDragListener");
	}
}
