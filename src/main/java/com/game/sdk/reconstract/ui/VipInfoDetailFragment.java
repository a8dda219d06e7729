/*
 * Shows the signed-in user's VIP page: onCreateView binds every widget by resource name and sets
 * the title, then onViewCreated asks UserCenterManager for VIP info. On success the returned
 * entity drives everything on screen: the level badge, growth text, which benefit rows are
 * enabled, pending-gift and activity tips, the growth bar and the amount still needed for the next
 * level. A failed request only shows the error as a toast. The fragment also listens for one
 * broadcast action and, when it arrives, navigates to the activity list fragment.
 */
package com.game.sdk.reconstract.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.sdk.reconstract.listeners.HttpRequestCallback;
import com.game.sdk.reconstract.manager.UserCenterManager;
import com.game.sdk.reconstract.model.VipInfoEntity;
import com.game.sdk.reconstract.utils.GlobalUtil;
import com.game.sdk.reconstract.views.VipGrowthHorizontalView;
import com.game.sdk.reconstract.views.VipTermsInfoItemView;

import java.util.Locale;

public class VipInfoDetailFragment extends UserBaseFragment {

    private RelativeLayout return_RL;
    private TextView title_TV;
    private ImageView vipLevle_IV;
    private TextView growthTips_TV;
    private VipGrowthHorizontalView growthHorizontalView_VHV;
    private TextView needCost_TV;

    /**
     * One row per VIP benefit; refreshData enables each by its own minimum level and fills tips
     * for the week, activity and upgrade rows.
     */
    private VipTermsInfoItemView week_VIIV, activity_VIIV, birthday_VIIV, update_VIIV, service_VIIV, game_VIIV, festival_VIIV;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout and all view ids are resolved from resource names, not generated constants,
        // so each string here must match a resource name exactly.
        View view = inflater.inflate(getLayoutByName("fragment_user_center_vip_info_guaimao"), null, false);

        title_TV = view.findViewById(getIdByName("iv_user_center_general_title_bar_title_guaimao"));

        week_VIIV = view.findViewById(getIdByName("vitv_vip_info_list_term_week_guaimao"));
        activity_VIIV = view.findViewById(getIdByName("vitv_vip_info_list_term_activity_guaimao"));
        birthday_VIIV = view.findViewById(getIdByName("vitv_vip_info_list_term_birthday_guaimao"));
        update_VIIV = view.findViewById(getIdByName("vitv_vip_info_list_term_update_guaimao"));
        service_VIIV = view.findViewById(getIdByName("vitv_vip_info_list_term_service_guaimao"));
        game_VIIV = view.findViewById(getIdByName("vitv_vip_info_list_term_game_guaimao"));
        festival_VIIV = view.findViewById(getIdByName("vitv_vip_info_list_term_festival_guaimao"));

        vipLevle_IV = view.findViewById(getIdByName("iv_vip_info_list_level_guaimao"));
        growthTips_TV = view.findViewById(getIdByName("tv_vip_info_list_member_grow_up_count"));
        needCost_TV = view.findViewById(getIdByName("tv_vip_info_list_next_level_need_cost_tips"));
        growthHorizontalView_VHV = view.findViewById(getIdByName("vghv_vip_info_list_growth_progress_guaimao"));

        return_RL = view.findViewById(getIdByName("rl_user_center_general_title_bar_return_guaimao"));
        // The title bar's return area goes back through the base fragment's onBackPressed instead
        // of a local close.
        return_RL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // initViews writes to title_TV, so it must run after the lookups above.
        initViews();
        return view;
    }

    private void initViews() {
        title_TV.setTextColor(Color.parseColor("#e7c68e"));
        title_TV.setText("VIP");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The request starts only here, after onCreateView has bound every field the success
        // callback writes to.
        requestData();
    }

    private void requestData() {
        UserCenterManager.requestVipInfo(new HttpRequestCallback() {
            @Override
            public void onSuccess(Object entity) {
                // The cast assumes requestVipInfo hands back a VipInfoEntity; a null entity leaves
                // the screen as it was.
                VipInfoEntity vipInfoEntity = (VipInfoEntity) entity;
                if (vipInfoEntity != null) {
                    refreshData(vipInfoEntity);
                    if (update_VIIV != null) {
                        update_VIIV.setEntity(vipInfoEntity);
                    }
                }
            }

            @Override
            public void onFail(String error) {
                GlobalUtil.shortToast(error);
            }
        });
    }

    private void refreshData(VipInfoEntity vipInfoEntity) {
        if (vipInfoEntity != null) {
            // The badge drawable name embeds the raw level, e.g. level 3 gives
            // "ic_vip_info_list_level_3_guaimao", so each reachable level needs its own drawable.
            vipLevle_IV.setImageResource(getDrawableByName("ic_vip_info_list_level_" + vipInfoEntity.getVip_level() + "_guaimao"));

            int vipLevel = Integer.valueOf(vipInfoEntity.getVip_level());
            growthTips_TV.setText(String.format("成长值：%s", vipInfoEntity.getGrowth()));

            // Minimum levels: week, activity and birthday from 1, upgrade 2, service 3, game 4,
            // festival 6; e.g. level 3 enables week, activity, birthday, upgrade and service but
            // not game or festival.
            week_VIIV.setEnableStatus(vipLevel >= 1);
            update_VIIV.setEnableStatus(vipLevel >= 2);
            activity_VIIV.setEnableStatus(vipLevel >= 1);
            birthday_VIIV.setEnableStatus(vipLevel >= 1);
            service_VIIV.setEnableStatus(vipLevel >= 3);
            game_VIIV.setEnableStatus(vipLevel >= 4);
            festival_VIIV.setEnableStatus(vipLevel >= 6);

            int wait_to_get_week_vip_gift = Integer.valueOf(vipInfoEntity.getWait_to_get_week_vip_gift());
            int vip_activity_count = Integer.valueOf(vipInfoEntity.getVip_activity_count());
            int wait_to_get_upgrade_vip_gift = Integer.valueOf(vipInfoEntity.getWait_to_get_upgrade_vip_gift());

            // A tip is set only for a positive count; a zero count leaves the row's existing tip
            // text untouched.
            if (wait_to_get_week_vip_gift > 0) {
                week_VIIV.setTips(String.format(Locale.getDefault(), "【您有%d份周礼包待领取】", wait_to_get_week_vip_gift));
            }

            if (vip_activity_count > 0) {
                activity_VIIV.setTips(String.format(Locale.getDefault(), "【%d个VIP活动火热开展中】", vip_activity_count));
            }

            if (wait_to_get_upgrade_vip_gift > 0) {
                update_VIIV.setTips(String.format(Locale.getDefault(), "【您有%d份升级礼包待领取】", wait_to_get_upgrade_vip_gift));
            }

            growthHorizontalView_VHV.setData(vipInfoEntity);
            // Level 10 or higher gets a fixed top-tier message; otherwise the target is the next
            // level, e.g. level 4 shows V5 with the cost from caculateNextCost.
            needCost_TV.setText(vipLevel >= 10 ? "您已是超级VIP" : String.format(Locale.getDefault(), "您还需充值%s元可升至V%d", caculateNextCost(vipInfoEntity), Integer.valueOf(vipInfoEntity.getVip_level()) + 1));
        }
    }

    private String caculateNextCost(VipInfoEntity vipInfoEntity) {
        double cost = 0;
        if (vipInfoEntity != null) {
            // The remaining growth is scaled by 0.1 and then truncated to an int: next 5000,
            // growth 3766 gives 1234 * 0.1 = 123.4, returned as "123"; a null entity gives "0".
            cost = (vipInfoEntity.getNext_vip_growth() - Integer.valueOf(vipInfoEntity.getGrowth())) * 0.1;
        }
        return String.valueOf((int) cost);
    }

    @Override
    public String[] listReceiveActions() {
        // This action must equal the string compared in onMessageReceive, or the redirect never
        // fires.
        return new String[]{"bc_for_vip_info_list_open_activity_list"};
    }

    @Override
    protected void onMessageReceive(String action, Intent intent) {
        super.onMessageReceive(action, intent);
        if ("bc_for_vip_info_list_open_activity_list".equals(action)) {
            // The target fragment is obtained by class from the host activity and handed to the
            // base class's redirectFragment for navigation.
            UserCenterActivityListFragment activityListFragment = (UserCenterActivityListFragment) UserCenterActivityListFragment.getFragmentByName(getActivity(),
                    UserCenterActivityListFragment.class);
            redirectFragment(activityListFragment);
        }
    }
}
