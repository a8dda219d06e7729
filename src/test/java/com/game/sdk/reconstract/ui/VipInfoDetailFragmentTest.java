/*
 * Drives the user centre end to end under Robolectric against a loopback server from
 * AccountServer. Each launch sets the static server URL and Platform's context, starts
 * UserCenterActivity, and pumps the main looper until the VIP record or an error toast shows. The
 * tests then check the screen's texts, images, enabled states and navigation.
 */
package com.game.sdk.reconstract.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.sdk.Platform;
import com.game.sdk.reconstract.base.Config;
import com.game.sdk.reconstract.views.VipGrowthHorizontalView;
import com.game.sdk.stubs.AccountServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class VipInfoDetailFragmentTest {

    /**
     * A level 3 record with growth 3205 of 5000. Growth and the counts are JSON strings, matching
     * VipInfoEntity's String fields.
     */
    private static final String LEVEL_3 = "{\"vip_level\":\"3\",\"growth\":\"3205\",\"next_vip_growth\":5000,"
            + "\"wait_to_get_week_vip_gift\":\"2\",\"vip_activity_count\":\"1\",\"wait_to_get_upgrade_vip_gift\":\"0\"}";

    private HttpServer server;
    private Activity activity;

    @After
    public void stopServer() {
        server.stop(0);
    }

    private String serve(String vipInfoJson) throws IOException {
        server = AccountServer.start(vipInfoJson);
        // Port 0 in AccountServer lets the OS choose a free port. The URL has no trailing slash,
        // so the manager's path appends cleanly.
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    /** The game inits the SDK, then Android launches the user centre. */
    private void launch(String serverUrl) {
        // UserCenterManager reads this static on each request, so it must be set before the
        // activity starts.
        Config.serverUrl = serverUrl;
        // Config resolves every resource id through Platform's context, so init must come before
        // the user centre inflates anything.
        Platform.getInstance().init(Robolectric.buildActivity(Activity.class).setup().get());
        activity = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        awaitVipInfo();
    }

    /** Until the VIP request's answer is shown, or its error toasted. */
    private void awaitVipInfo() {
        // The request thread posts its result to the paused main looper, which runs nothing until
        // told. poll waits up to 100 ms for a message, and idle runs what is queued. The loop ends
        // on filled growth text, any toast, or ten seconds.
        ShadowPausedLooper looper = Shadow.extract(getMainLooper());
        long end = System.currentTimeMillis() + 10000;
        while (text("tv_vip_info_list_member_grow_up_count").isEmpty()
                && ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
            looper.poll(100);
            looper.idle();
        }
    }

    private <T extends View> T find(String id) {
        return activity.findViewById(Config.getIdByName(id));
    }

    private String text(String id) {
        return ((TextView) find(id)).getText().toString();
    }

    @Test
    public void showsTheVipRecordFromTheAccountServer() throws IOException {
        launch(serve(LEVEL_3));
        assertEquals("VIP", text("iv_user_center_general_title_bar_title_guaimao"));
        assertEquals("成长值：3205", text("tv_vip_info_list_member_grow_up_count"));
        assertEquals("您还需充值179元可升至V4", text("tv_vip_info_list_next_level_need_cost_tips"));
        ImageView level = find("iv_vip_info_list_level_guaimao");
        assertEquals(Config.getDrawableByName("ic_vip_info_list_level_3_guaimao"), shadowOf(level.getDrawable()).getCreatedFromResId());
        for (String perk : new String[]{"week", "activity", "birthday", "update", "service", "game", "festival"}) {
            // Of the seven perks, only game and festival occur in "game festival". Those two must
            // be disabled and the other five enabled.
            assertEquals(perk, !"game festival".contains(perk), find("vitv_vip_info_list_term_" + perk + "_guaimao").isEnabled());
        }
        assertEquals("周礼包【您有2份周礼包待领取】", text("vitv_vip_info_list_term_week_guaimao"));
        assertEquals("VIP活动【1个VIP活动火热开展中】", text("vitv_vip_info_list_term_activity_guaimao"));
        assertEquals("升级礼包", text("vitv_vip_info_list_term_update_guaimao"));
        VipGrowthHorizontalView progress = find("vghv_vip_info_list_growth_progress_guaimao");
        assertEquals(3205, progress.getProgress());
        assertEquals(5000, progress.getMax());
    }

    @Test
    public void topLevelShowsSuperVip() throws IOException {
        // Only vip_level holds the quoted "3". Growth "3205" and the other counts don't match, so
        // level 10 is the only change.
        launch(serve(LEVEL_3.replace("\"3\"", "\"10\"")));
        assertEquals("您已是超级VIP", text("tv_vip_info_list_next_level_need_cost_tips"));
    }

    @Test
    public void failedRequestToastsTheErrorAndTheScreenStays() throws IOException {
        // The extra path makes the request /closed/vip/info, which the server answers with 404 and
        // "no such request". The manager reads that error body, and it is toasted.
        String refusing = serve(LEVEL_3) + "/closed";
        launch(refusing);
        assertEquals("no such request", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        server.stop(0);
        // Clears the old toast so the next wait can't end on it. With the server stopped, the
        // connection is refused and the exception's toString becomes the error.
        ShadowToast.reset();
        launch(refusing);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("ConnectException"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void returnAreaLeavesTheScreen() throws IOException {
        launch(serve(LEVEL_3));
        // The VIP screen is first, so the back stack is empty and UserCenterActivity.onBackPressed
        // falls through to finishing.
        find("rl_user_center_general_title_bar_return_guaimao").performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void activitiesPerkOpensTheActivityListAndItsReturnComesBack() throws IOException {
        launch(serve(LEVEL_3));
        find("vitv_vip_info_list_term_activity_guaimao").performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.getFragmentManager().findFragmentById(android.R.id.content) instanceof UserCenterActivityListFragment);
        assertEquals("VIP活动", text("iv_user_center_general_title_bar_title_guaimao"));

        find("rl_user_center_general_title_bar_return_guaimao").performClick();
        // Popping recreates the VIP screen's view, so the test waits again until its growth text
        // is filled.
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.getFragmentManager().findFragmentById(android.R.id.content) instanceof VipInfoDetailFragment);
        awaitVipInfo();
        assertEquals("成长值：3205", text("tv_vip_info_list_member_grow_up_count"));
    }
}
