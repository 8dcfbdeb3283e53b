/*
 * Start screen. On creation it loads the game-services data and any saved options into the static
 * Uygulama fields, then wires the play and scores buttons. Each resume relabels the play button as
 * continue or new game, depending on whether a saved-game file exists. The play, scores and help
 * actions each launch their own activity with a distinct slide-animation pair.
 */
package com.selnoto.dikeyokey;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.selnoto.dikeyokey.verierisimi.TOyunSecenekleri;

public class MainActivity extends ActionBarActivity {

	private Button tusOyna;
	private Button tusPuanlar;
	
	private void testKodlari()
	{
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aktivite_ana);
		
		testKodlari();
		
		// Fills Uygulama.OyunHizmetleri, which is null until this call.
		Uygulama.OyunHizmetVerileriniYukle(this.getApplicationContext());
		ayarlariOku();
		
		kontrolleriAyarla();
	}
	
	private void ayarlariOku()
	{
		// A missing, unreadable or wrongly typed file leaves the default TOyunSecenekleri in
		// place. objeyiOku returns null on any failure, and the instanceof check rejects other
		// types.
		Object buSecenekler = Uygulama.objeyiOku(this, Uygulama.oyunSecenekDosyasi);
        if (buSecenekler != null)
        {
        	if (buSecenekler instanceof TOyunSecenekleri)
        	{
        		Uygulama.OyunSecenekleri = (TOyunSecenekleri) buSecenekler;
        	}
        }
	}
	
	private void kontrolleriAyarla()
	{
		tusOyna = (Button) findViewById(R.id.tusOyna);
		tusOyna.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				yeniOyunBaslat();
			}
		});
		
		tusPuanlar = (Button) findViewById(R.id.tusPuanlar);
		tusPuanlar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				puanAktivitesiniAc(MainActivity.this);
			}
		});
	}
	
	
	/**
	 * The label is set on every resume rather than once in onCreate, so it follows the save file
	 * whenever the user returns to this screen.
	 */
	protected void onResume() {
		super.onResume();
		
		if (kayitliOyunVarMi())
		{
			tusOyna.setText(getString(R.string.lbl_devam_et));
		}
		else
		{
			tusOyna.setText(getString(R.string.lbl_oyun_yeni));
		}
	}
	
	private boolean kayitliOyunVarMi()
	{
		// Only checks that the file exists, not that it can be read back.
		return Uygulama.objeOradami(this, Uygulama.oyunKayitDosyasi);
	}
	
	private void yeniOyunBaslat()
	{
			
			oyunAktivitesiniAc(MainActivity.this);

	}
	
	
	private void oyunAktivitesiniAc(Activity anaAktivite)
	{
        Intent intent = new Intent(anaAktivite, AktiviteOyunDikey.class);
        startActivity(intent);
        overridePendingTransition(R.anim.bottom_slide_in, R.anim.top_slide_out);
	}
	
	private void puanAktivitesiniAc(Activity anaAktivite)
	{
        Intent intent = new Intent(anaAktivite, AktivitePuanTablolari.class);
        startActivity(intent);
        overridePendingTransition(R.anim.left_slide_in, R.anim.right_slide_out);
	}
	
	private void yardimAktivitesiniAc(Activity anaAktivite)
	{
        Intent intent = new Intent(anaAktivite, AktiviteYardim.class);
        startActivity(intent);
        overridePendingTransition(R.anim.top_slide_in, R.anim.bottom_slide_out);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean deger = true;
		
		// The help item is consumed here and returns true; every other item goes to the
		// superclass.
		if (item.getItemId() == R.id.action_yardim)
		{
			yardimAktivitesiniAc(this);
		}
		else{
			deger = super.onOptionsItemSelected(item);
		}
		
		return deger;
	}
}
