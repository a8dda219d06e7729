package com.game.sdk.reconstract.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The list of VIP activities, opened from the VIP screen: the general title bar with its title
 * and return area.
 */
public class UserCenterActivityListFragment extends UserBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutByName("user_center_general_title_bar_guaimao"), container, false);
        ((TextView) view.findViewById(getIdByName("iv_user_center_general_title_bar_title_guaimao"))).setText("VIP活动");
        view.findViewById(getIdByName("rl_user_center_general_title_bar_return_guaimao")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        return view;
    }
}
