/*
 * Shows the end-of-round dialog: the title is the name passed in, there is one continue button,
 * and the icon is the discarded tile when one is given. The dialog builder callback inflates the
 * layout, and a layout listener waits until the rack panel is measured. It then runs istakayiCiz,
 * which sizes the tiles and adds two rack rows, and then taslariGoster, which splits the rack's
 * groups into four slots (left and right of each row) and fills them. Closing the dialog notifies
 * the ISeansSonu listener, if one is set.
 */
package com.selnoto.dikeyokey.ekranlar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.NinePatchDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnoto.dikeyokey.R;
import com.selnoto.dikeyokey.siniflar.TIstaka;
import com.selnoto.dikeyokey.siniflar.TTas;
import com.selnoto.dikeyokey.siniflar.TTasGrubu;
import com.selnoto.dikeyokey.siniflar.viewler.VMasa;
import com.selnoto.dikeyokey.siniflar.viewler.VTasHucresi;
import com.selnoto.dikeyokey.siniflar.viewler.VTasUretici;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class DiaSeansSonu {
	public interface ISeansSonu {
		void DevamEt();
	}
	private ISeansSonu anaDuyurucu;
	private String bitenOyuncu = "";

	private View anaView;
	private JDialog anaDialog;

	private LinearLayout panelIstakaKoseSol, panelIstakaKoseSag;
	private LinearLayout panelIstaka;
	/**
	 * Set once the rack has been sized and drawn; it stops the layout listener from drawing again
	 * on later layout passes.
	 */
	private boolean ekraninBoyutlariBelirlendiMi=false;

	private int istakaGenisligi = 0, tasGenisligi = 0, tasYuksekligi = 0, istakaYuksekligi = 0;
	private TIstaka bitenIstaka;

	public DiaSeansSonu(String buAd, TIstaka buIstaka, ISeansSonu buDinleyici)
	{
		this.bitenOyuncu = buAd;
		this.bitenIstaka = buIstaka;
		this.anaDuyurucu = buDinleyici;
	}
	public void Goster(final FragmentActivity buAktivite, final int buAnimasyon, TTas buAtilan)
	{
		// The name passed to the constructor becomes the dialog title, and the single button
		// continues.
		anaDialog = JDialog.DialogOlustur(android.R.style.Theme_Holo_Dialog_NoActionBar, bitenOyuncu, 1, R.string.lbl_devam_et, -1);
		anaDialog.setDinleyici(new JDialog.IGenelDialogDuyurulari() {

			@Override
			public void DialogOlusturuluyor(AlertDialog.Builder buYapici) {
				gorunusuAyarla(buAktivite, buYapici);
			}

			@Override
			public void DialogKapatiliyor(int secilenButton) {
				if (anaDuyurucu != null)anaDuyurucu.DevamEt();
			}
		});
		if(buAtilan!=null)
		{
			// The icon is the dimension value wide and VMasa.tasOrani times that value high, so it
			// keeps the tile proportions.
			float buBoyut = buAktivite.getResources().getDimension(R.dimen.boyut_simge_dagitan);
			VTasUretici buUret = new VTasUretici(buAktivite);
			VTasHucresi buIkon = buUret.TastanUret(buAtilan, (int) buBoyut, (int) (VMasa.tasOrani * buBoyut),	VTasUretici.EGostermeSecenegi.Normal);
			anaDialog.Goster(buAktivite, "diaseanssonu", buAnimasyon, buIkon.getDrawable());
		}
		else
		{
			anaDialog.Goster(buAktivite, "diaseanssonu", buAnimasyon, null);
		}

		
	}
	private void gorunusuAyarla(final FragmentActivity buAktivite, AlertDialog.Builder buYapici) {
		anaView =buAktivite.getLayoutInflater().inflate(R.layout.dia_seans_bitti, null, false);
		((TextView)anaView.findViewById(R.id.lblKazanan)).setVisibility(View.GONE);
		buYapici.setView(anaView);	

		istakaPaneliniAyarla(anaView);
	}

	private void istakaPaneliniAyarla(final View buView)
	{
		panelIstakaKoseSol=(LinearLayout)buView.findViewById(R.id.istaka_kose_sol);
		panelIstakaKoseSag=(LinearLayout)buView.findViewById(R.id.istaka_kose_sag);
		panelIstaka=(LinearLayout)buView.findViewById(R.id.panelIstaka);
		// The listener stays registered, so it fires on every layout pass; only the flag keeps it
		// to one draw.
		panelIstaka.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				if (panelIstaka.isShown() && !ekraninBoyutlariBelirlendiMi)
				{
					// This order is required: istakayiCiz sets the tile sizes and adds the row
					// panels that taslariGoster fills.
					istakayiCiz(buView);
					taslariGoster(bitenIstaka);
				}
			}
		});
	}
	private void taslariGoster(TIstaka buIstaka)
	{
		ArrayList<TTasGrubu> perler;
		if(buIstaka.getDizmeTuru()==TIstaka.EDizmeTuru.Normal)
			perler=dortluPer(buIstaka);
		else
			perler=ciftliPer(buIstaka);

		
		// Both helpers pad the list to at least four groups, so indexes 0 to 3 exist; each row
		// gets one group on the left and one on the right.
		RelativeLayout satir1 = (RelativeLayout) panelIstaka.getChildAt(0);
		satirinSoluSagi(satir1, perler.get(0).Taslar(), perler.get(1).Taslar());

		RelativeLayout satir2 = (RelativeLayout) panelIstaka.getChildAt(1);
		satirinSoluSagi(satir2, perler.get(2).Taslar(), perler.get(3).Taslar());
	}

	/**
	 * Puts every tile of every group into one group, followed by three empty groups, so all tiles
	 * end up on the left of the first row.
	 */
	private ArrayList<TTasGrubu> ciftliPer(TIstaka buIstaka)
	{
		ArrayList<TTasGrubu> sonuc = new ArrayList<TTasGrubu>();
		
		
		TTasGrubu satir1 = new TTasGrubu();
		for(TTasGrubu tmpGrup:buIstaka.getPerler())
		{
			for(TTas tmpTas:tmpGrup.Taslar())satir1.Taslar().add(tmpTas);
		}
		sonuc.add(satir1);
		
		int eksikGrupSayisi = 4 - sonuc.size();
		for (int i = 0; i < eksikGrupSayisi; i++)
			sonuc.add(new TTasGrubu());
		
		
		return sonuc;
	}
	/**
	 * Pairs the sorted groups into rows of at most 13 tiles, because a row is 14 tiles wide. If a
	 * group is too long to share a row with the one before it, an empty group fills the right slot
	 * and the long group starts the next row. For example, sizes 9 and 8 give 17, which is not
	 * below 14, so the result is [9, empty, 8, empty].
	 */
	private ArrayList<TTasGrubu> dortluPer(TIstaka buIstaka)
	{
		ArrayList<TTasGrubu> sonuc = new ArrayList<TTasGrubu>();
		
		
		TTasGrubu sonEklenen = null;
		ArrayList<TTasGrubu> siraliGruplar = gruplariSirala(buIstaka);
		for (TTasGrubu tmpGrup : siraliGruplar)
		{
			
			if (sonEklenen != null)
			{
				if (sonEklenen.KacTane() + tmpGrup.KacTane() < 14)
				{
					sonuc.add(tmpGrup);
					// Clearing the marker means the next group starts a new row on the left,
					// whatever its size.
					sonEklenen = null;
				}
				else
				{
					sonuc.add(new TTasGrubu());
					sonuc.add(tmpGrup);
					sonEklenen = tmpGrup;
				}
			}
			else
			{
				sonuc.add(tmpGrup);
				sonEklenen = tmpGrup;
			}
		}

		int eksikGrupSayisi = 4 - sonuc.size();
		for (int i = 0; i < eksikGrupSayisi; i++)
			sonuc.add(new TTasGrubu());
		return sonuc;
	}

	/**
	 * This is not a full sort: a group moves to the front only if it is larger than the current
	 * front group, otherwise it is appended. For example, sizes 3,8,5,7 become 8,3,5,7.
	 */
	private ArrayList<TTasGrubu>  gruplariSirala(TIstaka buIstaka)
	{
		ArrayList<TTasGrubu> sonuc = new ArrayList<TTasGrubu>();
		TTasGrubu ilkKayit = null;
		for (TTasGrubu tmpGrup : buIstaka.getPerler())
		{
			if(ilkKayit==null)
			{
				sonuc.add(tmpGrup);
				ilkKayit=tmpGrup;
			}
			else
			{
				if (ilkKayit.KacTane() < tmpGrup.KacTane())
				{
					sonuc.add(0, tmpGrup);
					ilkKayit=tmpGrup;
				}
				else sonuc.add(tmpGrup);
			}
		}
		return sonuc;
	}
	/**
	 * Adds two wrap-content strips to the row, pinned to its left and right edges, and fills them
	 * with tile views sized by istakayiCiz.
	 */
	private void satirinSoluSagi(RelativeLayout buSatir, ArrayList<TTas> solTaslar,ArrayList<TTas> sagTaslar)
	{
		final LinearLayout buSol=new LinearLayout(anaDialog.getActivity());
		RelativeLayout.LayoutParams solParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		solParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		buSol.setLayoutParams(solParams);

		final LinearLayout buSag=new LinearLayout(anaDialog.getActivity());
		RelativeLayout.LayoutParams sagParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		sagParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		buSag.setLayoutParams(sagParams);

		buSatir.addView(buSol);
		buSatir.addView(buSag);

		VTasUretici buUret=new VTasUretici(anaDialog.getActivity());
		for(TTas buTas:solTaslar)
			buSol.addView(buUret.TastanUret(buTas, tasGenisligi, tasYuksekligi, VTasUretici.EGostermeSecenegi.Normal));
		for(TTas buTas:sagTaslar)
			buSag.addView(buUret.TastanUret(buTas, tasGenisligi, tasYuksekligi, VTasUretici.EGostermeSecenegi.Normal));
	}

	private void istakayiCiz(View buView)
	{
		istakaGenisligi = panelIstaka.getMeasuredWidth();
		// Fourteen tiles fit across a row; for example, a 700-pixel panel gives 50-pixel tiles.
		tasGenisligi = istakaGenisligi / 14;
		tasYuksekligi = (int) (tasGenisligi * VMasa.tasOrani);
		// The extra 7 pixels equal the 5 top and 2 bottom padding set on each row below.
		istakaYuksekligi = tasYuksekligi + 7;

		// The flag is set before views are added, because adding them triggers another layout
		// pass, and that pass must not draw again.
		ekraninBoyutlariBelirlendiMi=true;


		panelIstakaKoseSol.removeAllViews();
		panelIstakaKoseSag.removeAllViews();

		LinearLayout.LayoutParams buParams = new LinearLayout.LayoutParams(istakaGenisligi, istakaYuksekligi);
		// Both rows share one LayoutParams, and each row adds one corner piece to each side panel.
		for (int i = 0; i < 2; i++)
		{
			RelativeLayout buPanel = new RelativeLayout(anaDialog.getActivity());
			panelIstaka.addView(buPanel);
			buPanel.setLayoutParams(buParams);

			buPanel.setPadding(0, 5, 0, 2);

			buPanel.setBackgroundResource(R.drawable.istaka_480_800);
			koseEkle(panelIstakaKoseSol, anaDialog.getActivity());
			koseEkle(panelIstakaKoseSag, anaDialog.getActivity());
		}
	}
	/**
	 * Renders the corner nine-patch into a bitmap as wide as the side panel and as tall as a rack
	 * row, then adds it as an image. The panel must already be measured with a non-zero width,
	 * because Bitmap.createBitmap rejects a zero size.
	 */
	private void koseEkle(LinearLayout buPanele, Activity buAktivite)
	{
		int koseGenisligi=buPanele.getMeasuredWidth();
		Bitmap koseResmi = Bitmap.createBitmap(koseGenisligi, istakaYuksekligi, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas();
		c.setBitmap(koseResmi);
		NinePatchDrawable arkaResim = (NinePatchDrawable)buAktivite.getResources().getDrawable(R.drawable.istaka_kose);
		arkaResim.setBounds(0, 0, koseGenisligi, istakaYuksekligi);
		arkaResim.draw(c);
		ImageView buKose = new ImageView(buAktivite);
		buKose.setImageBitmap(koseResmi);
		buPanele.addView(buKose);
	}
}
