/*
 * Adapts a list of TQuest objects for a ListView by wrapping a JAdaptor and filling each row as it
 * is inflated. The title and description go into two labels. The accept button, when tapped, hides
 * itself and passes the quest id to the IAdaptorKabul listener. Callers give getAdaptor() to the
 * list view and register the listener with setDinleyici.
 */
package com.selnoto.dikeyokey.siniflar.adaptorler;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selnoto.dikeyokey.R;
import com.selnoto.dikeyokey.basegameutils.TQuest;
import com.selnoto.dikeyokey.siniflar.jenerik.JAdaptor;

import java.util.List;

public class AdaptorGorevler {
	public interface IAdaptorKabul {
		void GorevKabulEdildi(String buGorevID);
	}

	private IAdaptorKabul anaDuyurucu = null;
	private JAdaptor bazAdaptor = null;

	// Dinleyici.
	public void setDinleyici(IAdaptorKabul buDinleyici) {
		this.anaDuyurucu = buDinleyici;
	}

	// Constructor.
	public AdaptorGorevler(Context buContext, int buResourceID,
			List<Object> liste) {
		this.bazAdaptor = new JAdaptor(buContext, buResourceID, liste);
		// Field initializers run before the constructor body, so jdinleyici is already built here
		// and the row callback is in place before the list view asks for its first row.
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

	private void satiriYap(View anaView, final Object buSatir, int buIndex) {
		// The list must hold only TQuest objects; any other element makes this cast throw
		// ClassCastException when its row is drawn.
		final TQuest buItem = (TQuest) buSatir;

		TextView buBaslik = (TextView) anaView.findViewById(R.id.lbl_baslik);
		buBaslik.setText(buItem.baslik);

		TextView buAciklama = (TextView) anaView.findViewById(R.id.lbl_aciklama);
		buAciklama.setText(buItem.aciklama);

		Button buKabul = (Button) anaView.findViewById(R.id.tus_kabulet);
		buKabul.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no listener set, the tap does nothing and the button stays visible.
				if (anaDuyurucu != null) {
					v.setVisibility(View.GONE);
					anaDuyurucu.GorevKabulEdildi(buItem.id);
				}
			}
		});
	}
}
