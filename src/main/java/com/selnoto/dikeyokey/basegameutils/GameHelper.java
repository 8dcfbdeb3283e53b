package com.selnoto.dikeyokey.basegameutils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Signs the player in to the game services. Until the player has asked once, a start reports
 * onSignInFailed(null); after that, every start signs in by itself.
 */
public class GameHelper implements GoogleApiClient.ConnectionCallbacks {

    /** The result a games screen returns when the player signed out there. */
    public static final int RESULT_RECONNECT_REQUIRED = 10001;

    private static final String AYAR_DOSYASI = "GameHelper";
    private static final String GIRIS_ISTENDI = "girisIstendi";

    private final Activity mActivity;
    private GoogleApiClient mGoogleApiClient;
    private GameHelperListener mListener;

    public GameHelper(Activity buAktivite) {
        mActivity = buAktivite;
    }

    public void setup(GameHelperListener buDinleyici) {
        mListener = buDinleyici;
        mGoogleApiClient = new GoogleApiClient(this);
    }

    public GoogleApiClient getApiClient() {
        return mGoogleApiClient;
    }

    public void onStart() {
        if (ayarlar().getBoolean(GIRIS_ISTENDI, false)) {
            baglan();
        } else {
            mListener.onSignInFailed(null);
        }
    }

    public void onStop() {
        mGoogleApiClient.disconnect();
    }

    public void beginUserInitiatedSignIn() {
        ayarlar().edit().putBoolean(GIRIS_ISTENDI, true).apply();
        baglan();
    }

    /** A games screen that reports a sign-out ends the session and asks again on the next tap. */
    public void onActivityResult(int request, int response, Intent data) {
        if (response == RESULT_RECONNECT_REQUIRED) {
            ayarlar().edit().putBoolean(GIRIS_ISTENDI, false).apply();
            mGoogleApiClient.disconnect();
            mListener.onSignInFailed(new SignInFailureReason(ConnectionResult.SUCCESS, response));
        }
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        mListener.onSignInSucceeded();
    }

    private void baglan() {
        int hizmetDurumu = GooglePlayServicesUtil.isGooglePlayServicesAvailable(mActivity);
        if (hizmetDurumu != ConnectionResult.SUCCESS) {
            mListener.onSignInFailed(
                    new SignInFailureReason(hizmetDurumu, SignInFailureReason.NO_ACTIVITY_RESULT_CODE));
        } else if (!mGoogleApiClient.isConnected()) {
            mGoogleApiClient.connect();
        }
    }

    private SharedPreferences ayarlar() {
        return mActivity.getSharedPreferences(AYAR_DOSYASI, Context.MODE_PRIVATE);
    }

    public interface GameHelperListener {
        void onSignInFailed(SignInFailureReason buRapor);

        void onSignInSucceeded();
    }

    /** Why a sign-in failed: the services' error code and the result code of the screen, if any. */
    public static class SignInFailureReason {
        public static final int NO_ACTIVITY_RESULT_CODE = -100;

        private final int mServiceErrorCode;
        private final int mActivityResultCode;

        public SignInFailureReason(int buHizmetKodu, int buAktiviteSonucu) {
            mServiceErrorCode = buHizmetKodu;
            mActivityResultCode = buAktiviteSonucu;
        }

        public int getServiceErrorCode() {
            return mServiceErrorCode;
        }

        public int getActivityResultCode() {
            return mActivityResultCode;
        }
    }
}
