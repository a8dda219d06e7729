/*
 * Gives user centre screens shared plumbing: resource ids through Config, a receiver registered on
 * the host activity while the fragment lives, and moves between screens. Subclasses pick actions
 * in listReceiveActions and handle them in onMessageReceive. redirectFragment tags each screen
 * with its class name, which getFragmentByName looks up.
 */
package com.game.sdk.reconstract.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.game.sdk.reconstract.base.Config;

/**
 * Base of the user centre's screens: resources by name, broadcasts while the screen lives, and
 * moving between screens.
 */
public class UserBaseFragment extends Fragment {

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onMessageReceive(intent.getAction(), intent);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        // listReceiveActions is read only here. With the default empty array, the filter matches
        // no action.
        for (String action : listReceiveActions()) {
            filter.addAction(action);
        }
        // Not exported, so only broadcasts from this app arrive, such as the tag a
        // VipTermsInfoItemView sends when tapped.
        getActivity().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onDestroy() {
        // Undoes the registration made in onCreate on the same activity.
        getActivity().unregisterReceiver(receiver);
        super.onDestroy();
    }

    public int getLayoutByName(String name) {
        return Config.getLayoutByName(name);
    }

    public int getIdByName(String name) {
        return Config.getIdByName(name);
    }

    public int getDrawableByName(String name) {
        return Config.getDrawableByName(name);
    }

    public String[] listReceiveActions() {
        return new String[0];
    }

    protected void onMessageReceive(String action, Intent intent) {
    }

    public void onBackPressed() {
        getActivity().onBackPressed();
    }

    /** Back brings this screen again. */
    public void redirectFragment(Fragment fragment) {
        // getId() is the container's view id, so the new screen takes this one's place. The
        // class-name tag lets getFragmentByName find it later.
        getFragmentManager().beginTransaction().replace(getId(), fragment, fragment.getClass().getName()).addToBackStack(null).commit();
    }

    /** The fragment of this class already added, else a new one. */
    public static Fragment getFragmentByName(Activity activity, Class<? extends Fragment> cls) {
        Fragment fragment = activity.getFragmentManager().findFragmentByTag(cls.getName());
        if (fragment == null) {
            try {
                // Needs a public no-arg constructor. Any reflection failure is rethrown unchecked.
                fragment = cls.newInstance();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return fragment;
    }
}
