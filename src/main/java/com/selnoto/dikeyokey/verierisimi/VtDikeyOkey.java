/*
 * Stores the player's running statistics in a local SQLite database. An inner SQLiteOpenHelper
 * creates the session-actions table on first open and rebuilds it when the version number rises.
 * The outer class opens a connection, reads the first row into a TSeansAksiyonlari, and saves an
 * object back by update or insert. Call Ac or OkumakIcinAc before AksiyonlariOku or
 * AksiyonlariGuncelle, because both use the handle those set, and call Kapat when done. The name
 * constants are shared by the create statement, the cursor mapping and the saved values, so a
 * renamed column stays consistent.
 */
package com.selnoto.dikeyokey.verierisimi;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;


public class VtDikeyOkey {

	// VERITABANI SABITLERI
	protected static final int VT_VERSIYON = 4;
	protected static final String VT_AD = "vtdikeyokey.db";
	
	// Oyun Seans aksiyonlari
	protected static final String VT_Tablo_SeansAksiyonlari = "tablo_seans_aksiyon";
	
	private static final String key_seansaks_id  = "seansaks_id";
	private static final String key_toplamOynananOyun  = "toplamOynananOyun";
	private static final String key_toplamKazanilanOyun  = "toplamKazanilanOyun";
	private static final String key_toplamPuan  = "toplamPuan";
	private static final String key_enBuyukFarkPuani  = "enBuyukFarkPuani";
	private static final String key_okeyKraliPuani  = "okeyKraliPuani";
	private static final String key_guncelStreakOyun  = "guncelStreakOyun";
	private static final String key_guncelStreakSeans  = "guncelStreakSeans";
	private static final String key_maxStreakGalibiyetOyun  = "maxStreakGalibiyetOyun";
	private static final String key_maxStreakMaglubiyetOyun  = "maxStreakMaglubiyetOyun";
	private static final String key_maxStreakGalibiyetSeans  = "maxStreakGalibiyetSeans";
	private static final String key_maxStreakMaglubiyetSeans  = "maxStreakMaglubiyetSeans";
	
	/**
	 * Every counter column is an integer defaulting to 0, and the id column is filled in by SQLite
	 * on insert.
	 */
	protected static final String STR_TABLO_SEANS_AKSIYONLARI = "create table "+VT_Tablo_SeansAksiyonlari+"("
			+ key_seansaks_id+ " integer primary key autoincrement, "
			+ key_toplamOynananOyun + " integer default 0, "
			+ key_toplamKazanilanOyun + " integer default 0, "
			+ key_toplamPuan + " integer default 0, "
			+ key_enBuyukFarkPuani + " integer default 0, "
			+ key_okeyKraliPuani + " integer default 0, "
			+ key_guncelStreakOyun + " integer default 0, "
			+ key_guncelStreakSeans + " integer default 0, "
			+ key_maxStreakGalibiyetOyun + " integer default 0, "
			+ key_maxStreakMaglubiyetOyun + " integer default 0, "
			+ key_maxStreakGalibiyetSeans + " integer default 0, "
			+ key_maxStreakMaglubiyetSeans + " integer default 0 );"; 
	
	// Puan bilgileri tablosu
	protected static final String VT_Tablo_Puan = "tablo_oyun_puan";
	private static final String key_puan_id  = "puan_id";
	private static final String key_puan_deger  = "puan_deger";
	private static final String key_puan_kimlik  = "puan_kimlik";
	private static final String key_puan_etiket  = "puan_etiket";
	protected static final String STR_TABLO_OYUN_PUAN = "create table "+VT_Tablo_Puan+"("
			+ key_puan_id+ " integer primary key autoincrement, "
			+ key_puan_deger + " integer default 0, "
			+ key_puan_kimlik + " text not null, "
			+ key_puan_etiket + " text not null );";

	// Oyunun İstatistiklerini tutan tablo
	protected static final String VT_Tablo_Istatistik = "tablo_oyun_istatistik";
	
	// Seans Raporlarını tutacağı tablo
	protected static final String VT_Tablo_OyunGecmis = "tablo_oyun_gecmis";
	
	// VERITABANI KULLANIMI ICIN GEREKENLER
	private SQLiteDatabase anaVeritabani;
	private Context anaContext;
	/**
	 * Creates, upgrades and opens the database file. The same helper is closed by Kapat.
	 */
	private VtOlusturucu anaOlusturucu;
	
	public VtDikeyOkey(Context buContext){
		anaContext = buContext;
		anaOlusturucu = new VtOlusturucu(anaContext);
	}
	
	
	/**
	 * Opens a writable connection, running onCreate or onUpgrade first if needed. Returns this, so
	 * calls chain as new VtDikeyOkey(ctx).Ac().AksiyonlariOku().
	 */
	public VtDikeyOkey Ac() throws SQLException{
		anaVeritabani = anaOlusturucu.getWritableDatabase();
		return this;
	}
	
	/**
	 * SQLiteOpenHelper gives back a read-only handle only when the database cannot be opened for
	 * writing; otherwise this is the same as Ac.
	 */
	public VtDikeyOkey OkumakIcinAc() throws SQLException{
		anaVeritabani = anaOlusturucu.getReadableDatabase();
		return this;
	}
	
	/**
	 * Closing the helper closes the database it handed out, so anaVeritabani must not be used
	 * until Ac or OkumakIcinAc is called again.
	 */
	public void Kapat(){
		anaOlusturucu.close();
	}
	
	/**
	 * Only the first row returned is mapped. With an empty table, the newly constructed
	 * TSeansAksiyonlari is returned unchanged. The try-with-resources closes the cursor on every
	 * path.
	 */
	public TSeansAksiyonlari AksiyonlariOku(){
		TSeansAksiyonlari sonuc = new TSeansAksiyonlari();
		String buSorgu = "select * from "+ VT_Tablo_SeansAksiyonlari;
		try (Cursor buCursor = anaVeritabani.rawQuery(buSorgu, null)) {
			if ( buCursor != null && buCursor.moveToFirst() ) {
				sonuc = cursorToSeansAksiyonlari(buCursor);
			}
		}
		catch(SQLException ex){
			ex.getMessage();
		}
		return sonuc;
	}
	
	/**
	 * Each column is looked up by name, so column order in the table does not matter. The cursor
	 * must already sit on a row, as moveToFirst ensures in the caller.
	 */
	private TSeansAksiyonlari cursorToSeansAksiyonlari(Cursor buCursor)
    {
		TSeansAksiyonlari sonuc = new TSeansAksiyonlari();
    	sonuc.setAksiyonId(buCursor.getLong(buCursor.getColumnIndex(key_seansaks_id)));
    	sonuc.setToplamOynananOyun(buCursor.getInt(buCursor.getColumnIndex(key_toplamOynananOyun)));
    	sonuc.setToplamKazanilanOyun(buCursor.getInt(buCursor.getColumnIndex(key_toplamKazanilanOyun)));
    	sonuc.setToplamPuan(buCursor.getInt(buCursor.getColumnIndex(key_toplamPuan)));
    	sonuc.setEnBuyukFarkPuani(buCursor.getInt(buCursor.getColumnIndex(key_enBuyukFarkPuani)));
    	sonuc.setOkeyKraliPuani(buCursor.getInt(buCursor.getColumnIndex(key_okeyKraliPuani)));
    	sonuc.setGuncelStreakOyun(buCursor.getInt(buCursor.getColumnIndex(key_guncelStreakOyun)));
    	sonuc.setGuncelStreakSeans(buCursor.getInt(buCursor.getColumnIndex(key_guncelStreakSeans)));
    	sonuc.setMaxStreakGalibiyetOyun(buCursor.getInt(buCursor.getColumnIndex(key_maxStreakGalibiyetOyun)));
    	sonuc.setMaxStreakMaglubiyetOyun(buCursor.getInt(buCursor.getColumnIndex(key_maxStreakMaglubiyetOyun)));
    	sonuc.setMaxStreakGalibiyetSeans(buCursor.getInt(buCursor.getColumnIndex(key_maxStreakGalibiyetSeans)));
    	sonuc.setMaxStreakMaglubiyetSeans(buCursor.getInt(buCursor.getColumnIndex(key_maxStreakMaglubiyetSeans)));
    	
    	return sonuc;
    }
	
	/**
	 * Returns true when the update changed at least one row or the insert produced a row id. An id
	 * above 0 that matches no row updates 0 rows, so the method returns false and inserts nothing.
	 */
	public boolean AksiyonlariGuncelle(TSeansAksiyonlari buAksiyon){
		boolean sonuc = false;
		long buDurum = 0;
		ContentValues buKayit = new ContentValues();
		buKayit.put(key_toplamOynananOyun, buAksiyon.getToplamOynananOyun());
		buKayit.put(key_toplamKazanilanOyun, buAksiyon.getToplamKazanilanOyun());
		buKayit.put(key_toplamPuan, buAksiyon.getToplamPuan());
		buKayit.put(key_enBuyukFarkPuani, buAksiyon.getEnBuyukFarkPuani());
		buKayit.put(key_okeyKraliPuani, buAksiyon.getOkeyKraliPuani());
		buKayit.put(key_guncelStreakOyun, buAksiyon.getGuncelStreakOyun());
		buKayit.put(key_guncelStreakSeans, buAksiyon.getGuncelStreakSeans());
		buKayit.put(key_maxStreakGalibiyetOyun, buAksiyon.getMaxStreakGalibiyetOyun());
		buKayit.put(key_maxStreakMaglubiyetOyun, buAksiyon.getMaxStreakMaglubiyetOyun());
		buKayit.put(key_maxStreakGalibiyetSeans, buAksiyon.getMaxStreakGalibiyetSeans());
		buKayit.put(key_maxStreakMaglubiyetSeans, buAksiyon.getMaxStreakMaglubiyetSeans());
		// An id above 0 updates that row, and any other id inserts a new row, whose id is
		// written back into buAksiyon so the next save updates it.
		if(buAksiyon.getAksiyonId()>0)
			buDurum = anaVeritabani.update(VT_Tablo_SeansAksiyonlari, buKayit, key_seansaks_id+"="+String.valueOf(buAksiyon.getAksiyonId()), null);
		else
			buAksiyon.setAksiyonId(buDurum = anaVeritabani.insert(VT_Tablo_SeansAksiyonlari, null, buKayit));
		
		// A failed insert returns -1, which gives false. That -1 is also stored as the object's
		// id, so the next save tries an insert again.
		if(buDurum > 0) sonuc = true;
		return sonuc;
	}
	
	// VERI TABANI OLUSTURMAK ICIN
	private class VtOlusturucu extends SQLiteOpenHelper{
		
		public VtOlusturucu(Context context) {
			super(context, VT_AD, null, VT_VERSIYON);
		}
		
		@Override
		public void onCreate(SQLiteDatabase db) {
			// If creation throws, the message is shown in a long Toast and the exception goes no
			// further, so opening the database still returns a handle.
			try{
				db.execSQL(STR_TABLO_SEANS_AKSIYONLARI);
				
				ilkVerileriYukle(db);
			} catch (Exception e) {
				Toast.makeText(anaContext, e.getMessage(), Toast.LENGTH_LONG).show();
			}
		}
		
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Only the actions table is dropped, and onCreate then recreates it empty whatever the
			// old and new version numbers are.
			db.execSQL("DROP TABLE IF EXISTS "+ VT_Tablo_SeansAksiyonlari);
			onCreate(db);
		}
		
		// En başta veritabanını doldurmak için kullanılacak metod
		private void ilkVerileriYukle(SQLiteDatabase buDb){
			
		}
	}
	
	/**
	 * Formats as yyyy-MM-dd HH:mm:ss in the device's default locale and time zone. A new
	 * SimpleDateFormat is made on each call, so no formatter instance is shared between threads.
	 */
	public String getDateTime(Date buDate) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		return dateFormat.format(buDate);
	}
	
	@SuppressWarnings("unused")
	private Date getDateTime(String buStr) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		Date date = null;
		try {
			date = dateFormat.parse(buStr);
		} catch (ParseException e) {
			date = new Date();
		}
		return date;
	}

}
