/*
 * Help screen whose controls open Google Play pages through ACTION_VIEW intents and close with a
 * vertical slide. The signature panel and the other-apps button both open the developer page. The
 * comment button opens this game's own listing. The close button finishes the activity.
 */
package com.selnoto.dikeyokey;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class AktiviteYardim extends FragmentActivity {

	/**
	 * Both addresses are fixed constants, parsed into a Uri only when a button is pressed.
	 */
	private static final String marketLinki = "https://play.google.com/store/apps/details?id=com.selnoto.dikeyokey";
	private static final String gelistiriciLinki = "https://play.google.com/store/apps/developer?id=Example+Developer";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aktivite_yardim);
		kontrolleriAyarla();
	}
	
	private void kontrolleriAyarla()
	{
		LinearLayout panelImza = (LinearLayout) findViewById(R.id.panelImza);
		// Tapping the signature area does the same as the other-apps button.
		panelImza.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				gelistiriciSayfasiniAc();
			}
		});
		
		Button tusYorum = (Button) findViewById(R.id.tusYorumYap);
		tusYorum.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dikeyOkeySayfasiniAc();
			}
		});
		
		Button tusDiger = (Button) findViewById(R.id.tusDigerUygulamalar);
		tusDiger.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				gelistiriciSayfasiniAc();
			}
		});
		
		Button tusKapat = (Button) findViewById(R.id.tusYardimKapat);
		tusKapat.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ekraniKapat();
			}
		});
		
	}
	
	
	private void dikeyOkeySayfasiniAc()
	{
        Intent buForm = new Intent(Intent.ACTION_VIEW,Uri.parse(marketLinki));
        startActivity(buForm);
		
	}
	
	private void gelistiriciSayfasiniAc()
	{
        Intent buForm = new Intent(Intent.ACTION_VIEW,Uri.parse(gelistiriciLinki));
        startActivity(buForm);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Uses the same slide pair as ekraniKapat, so leaving by the back key or by the close
		// button animates alike.
		overridePendingTransition(R.anim.bottom_slide_in, R.anim.top_slide_out);
	}
	
	private void ekraniKapat()
	{
		finish();
		overridePendingTransition(R.anim.bottom_slide_in, R.anim.top_slide_out);
	}
	
	
	
}
