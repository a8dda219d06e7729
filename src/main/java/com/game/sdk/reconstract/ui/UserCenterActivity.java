package com.game.sdk.reconstract.ui;

import android.app.Activity;
import android.os.Bundle;

/**
 * The user centre, started by the game after Platform.getInstance().init(activity). Opens on the
 * VIP screen.
 */
public class UserCenterActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(android.R.id.content, new VipInfoDetailFragment(), VipInfoDetailFragment.class.getName()).commit();
        }
    }

    /** Back returns to the previous screen of the user centre; from the first one it leaves. */
    @Override
    public void onBackPressed() {
        if (!getFragmentManager().popBackStackImmediate()) {
            super.onBackPressed();
        }
    }
}
