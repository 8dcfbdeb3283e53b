/*
 * A generic ArrayAdapter over a list of plain objects that hands all row work to an IJAdaptor
 * listener. Each getView inflates the row layout, attaches a click handler that reports the row
 * and its position, and calls the listener to fill the row before returning it. Count, item and
 * position lookups read the constructor's list directly.
 */
package com.selnoto.dikeyokey.siniflar.jenerik;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

public class JAdaptor extends ArrayAdapter<Object> {
	private Context anaContext;
	private List<Object> anaListe;

	private IJAdaptor anaDuyurucu = null;

	public interface IJAdaptor {
		void onSatirSecildi(JAdaptor buAdaptor, View v, int Index);

		void onHazirlaniyor(JAdaptor buAdaptor, View satirView, int Index);
	}

	public void setDinleyici(IJAdaptor buDinleyici) {
		this.anaDuyurucu = buDinleyici;
	}

	private int satirLayout = -1;

	public JAdaptor(Context context, int buSatirLayout, List<Object> objects) {
		super(context, buSatirLayout, objects);
		anaContext = context;
		anaListe = objects;
		satirLayout = buSatirLayout;
	}

	// Accessors.
	public List<Object> getAnaListe() {
		return anaListe;
	}

	// Liste işlemleri >>
	@Override
	public int getCount() {
		return anaListe.size();
	}

	@Override
	public Object getItem(int index) {
		return anaListe.get(index);
	}

	/**
	 * indexOf compares with equals and returns -1 for an item that is not in the list.
	 */
	@Override
	public int getPosition(Object item) {
		return anaListe.indexOf(item);
	}

	// << Liste işlemleri

	@SuppressLint("ViewHolder")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater buInflater = (LayoutInflater) anaContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// A new row is inflated on every call and convertView is never reused. The parent supplies
		// the layout params, but the row is not attached, because the list view attaches it
		// itself.
		final View sonuc = buInflater.inflate(satirLayout, parent, false);
		// Herşey için ortak event'ler var.
		sonuc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (anaDuyurucu != null)
					anaDuyurucu.onSatirSecildi(JAdaptor.this, sonuc, position);
			}
		});

		// Without a listener, the row is returned exactly as the layout defines it.
		if (anaDuyurucu != null)
			anaDuyurucu.onHazirlaniyor(JAdaptor.this, sonuc, position);

		return sonuc;
	}

}
