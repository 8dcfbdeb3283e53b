/*
 * Wraps a JAdaptor so that each ListView row shows one TKutuphane entry, with its title in one
 * label and its value in another. The rows are filled from the adaptor's preparation callback, and
 * row taps are ignored.
 */
package com.selnoto.dikeyokey.siniflar.adaptorler;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.selnoto.dikeyokey.R;
import com.selnoto.dikeyokey.siniflar.jenerik.JAdaptor;
import com.selnoto.dikeyokey.verierisimi.TKutuphane;

import java.util.List;

public class AdaptorIstatistik {
	private JAdaptor bazAdaptor = null;

	// Constructor.
	public AdaptorIstatistik(Context buContext, int buResourceID,
			List<Object> liste) {
		this.bazAdaptor = new JAdaptor(buContext, buResourceID, liste);
		this.bazAdaptor.setDinleyici(this.jdinleyici);
	}

	// Accessors.
	public JAdaptor getAdaptor() {
		return this.bazAdaptor;
	}

	private JAdaptor.IJAdaptor jdinleyici = new JAdaptor.IJAdaptor() {
		@Override
		public void onSatirSecildi(JAdaptor buAdaptor, View v, int Index) {

		}

		@Override
		public void onHazirlaniyor(JAdaptor buAdaptor, View satirView, int Index) {
			satiriYap(satirView, buAdaptor.getItem(Index), Index);
		}
	};

	private void satiriYap(View anaView, Object buSatir, int buIndex) {
		// The list must hold only TKutuphane objects; any other element makes this cast throw
		// ClassCastException when its row is drawn.
		TKutuphane buItem = (TKutuphane) buSatir;

		TextView buBaslik = (TextView) anaView.findViewById(R.id.lbl_baslik);
		buBaslik.setText(buItem.getBaslik());

		TextView buDeger = (TextView) anaView.findViewById(R.id.lbl_deger);
		buDeger.setText(buItem.getDeger());
	}
}
