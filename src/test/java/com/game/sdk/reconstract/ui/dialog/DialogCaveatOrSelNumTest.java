/*
 * Exercises DialogCaveatOrSelNum under Robolectric, built through its Builder with a title, a
 * message and an optional close listener. The tests check the shown texts and how the dialog
 * closes. They also check the two links in a customer service message and the intents those links
 * start.
 */
package com.game.sdk.reconstract.ui.dialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.game.sdk.Platform;
import com.game.sdk.reconstract.base.Config;
import com.game.sdk.reconstract.utils.CaveatSelNumStringUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DialogCaveatOrSelNumTest {

    /**
     * A QQ number follows "QQ：" and a hotline number follows the last colon. getNum with "QQ：" and
     * "，或者" would return just the QQ number.
     */
    private static final String QQ_MESSAGE = "如有疑问请联系客服QQ：800012345，或者拨打客服热线：4006661234";

    private Activity activity;
    private DialogCaveatOrSelNum dialog;

    @Before
    public void initPlatform() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Config and the toast helper take their context from Platform, so each test hands in its
        // own new activity.
        Platform.getInstance().init(activity);
    }

    private TextView show(String message, View.OnClickListener close) {
        dialog = new DialogCaveatOrSelNum.Builder(activity).setTitle("公告").setMessage(message).setCancelButton(close).create();
        dialog.show();
        return find("gm_dialog_role_caveat_or_selnum_message");
    }

    private TextView find(String id) {
        return dialog.findViewById(Config.getIdByName(id));
    }

    /** The message's link at index, which must cover exactly this text. */
    private static ClickableSpan link(TextView message, int index, String covers) {
        Spanned text = (Spanned) message.getText();
        ClickableSpan span = text.getSpans(0, text.length(), ClickableSpan.class)[index];
        // Pins the span picked from getSpans to its exact text, so a span with a wrong range fails
        // here.
        assertEquals(covers, text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString());
        return span;
    }

    @Test
    public void plainNoticeLeavesOnlyByItsCloseButton() {
        assertEquals("服务器维护中", show("服务器维护中", null).getText().toString());
        assertEquals("公告", find("gm_dialog_role_caveat_or_selnum_title").getText().toString());
        // Back doesn't close the dialog. With a null listener, the close button dismisses it.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        find("gm_tv_close_dialog").performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void qqNoticeLinksNumberAndHotlineAndCloseRunsTheListener() {
        boolean[] closed = {false};
        TextView message = show(QQ_MESSAGE, v -> closed[0] = true);
        assertEquals(QQ_MESSAGE, message.getText().toString());
        // Spans respond to taps only when the text uses LinkMovementMethod.
        assertTrue(message.getMovementMethod() instanceof LinkMovementMethod);
        link(message, 0, "800012345");
        link(message, 1, "4006661234");
        find("gm_tv_close_dialog").performClick();
        assertTrue(closed[0]);
        // With a listener set, the close click runs the listener and the dialog stays shown.
        assertTrue(dialog.isShowing());
    }

    @Test
    public void qqLinkOpensTheChatOnlyWhenQQIsInstalled() {
        TextView message = show(QQ_MESSAGE, null);
        ClickableSpan qq = link(message, 0, "800012345");
        qq.onClick(message);
        assertEquals("您还没有安装QQ哦~", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        PackageInfo qqClient = new PackageInfo();
        qqClient.packageName = "com.tencent.mobileqq";
        // Once the package is installed, the same tap starts a view intent that carries the
        // number.
        shadowOf(activity.getPackageManager()).installPackage(qqClient);
        qq.onClick(message);
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800012345", chat.getDataString());
    }

    @Test
    public void hotlineLinkDialsUntilCallIsGranted() {
        TextView message = show(QQ_MESSAGE, null);
        ClickableSpan hotline = link(message, 1, "4006661234");
        hotline.onClick(message);
        // Without CALL_PHONE the tap opens the dialer. Once the permission is granted, it calls
        // the number directly.
        assertEquals(Intent.ACTION_DIAL, shadowOf(activity).getNextStartedActivity().getAction());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        hotline.onClick(message);
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4006661234", call.getDataString());
    }

    @Test
    public void qqNumberIsEmptyWhenAMarkerIsMissing() {
        // The end marker is absent, so indexOf after the begin marker gives -1 and the result is
        // "".
        assertEquals("", CaveatSelNumStringUtils.getNum("客服QQ：800012345", "QQ：", "，或者"));
        // Without the begin marker, from is -1, which forces to to -1 and gives "".
        assertEquals("", CaveatSelNumStringUtils.getNum("客服800012345，或者", "QQ：", "，或者"));
    }
}
