/*
 * Ties a GameHelper to this screen's lifecycle. onCreate builds the helper and registers the
 * screen as its listener, onStart and onStop let it connect or disconnect, and activity results
 * reach it, so a sign-out on a games screen ends the session. mHelper stays null until onCreate
 * runs, so getApiClient needs onCreate first.
 */
package com.selnoto.dikeyokey.basegameutils;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * A screen that signs in to the game services through its GameHelper and hears the outcome in
 * onSignInSucceeded and onSignInFailed.
 */
public abstract class BaseGameActivity extends FragmentActivity implements GameHelper.GameHelperListener {

    protected GameHelper mHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the first onStart, which calls mHelper.onStart.
        mHelper = new GameHelper(this);
        mHelper.setup(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mHelper.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mHelper.onStop();
    }

    @Override
    protected void onActivityResult(int request, int response, Intent data) {
        super.onActivityResult(request, response, data);
        mHelper.onActivityResult(request, response, data);
    }

    protected GoogleApiClient getApiClient() {
        return mHelper.getApiClient();
    }
}
