/*
 * A full-screen, non-cancellable notice dialog built through a nested Builder: the constructor
 * inflates the layout and creates the dialog, setters store the title, message and close listener,
 * and create() fills the views and returns that same dialog. When the message contains "QQ",
 * create() splits it into plain text plus two clickable spans: a QQ number that opens a chat if
 * the QQ client is installed, and a hotline number that opens the phone app. Other messages are
 * shown as plain text with a close button that dismisses the dialog. The message must be set
 * before create() runs, and the click handlers read it again when tapped.
 */
package com.game.sdk.reconstract.ui.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.game.sdk.Platform;
import com.game.sdk.reconstract.base.Config;
import com.game.sdk.reconstract.utils.CaveatSelNumStringUtils;
import com.game.sdk.reconstract.utils.GlobalUtil;
import com.game.sdk.reconstract.utils.ULogUtil;

public class DialogCaveatOrSelNum extends Dialog {

	private static final String TAG = DialogCaveatOrSelNum.class.getName();
	/**
	 * These markers split the message; a message shaped like "...QQ：12345，或者热线：4001234" is cut at
	 * "QQ：", "，或者" and "热线：".
	 */
	private static final String TEL_BEGIN = "热线：";
	private static final String QQ_BEGIN = "QQ：";
	private static final String QQ_END = "，或者";
	public DialogCaveatOrSelNum(Context context) {
		// The full-screen style is resolved by name through Config, so a style named
		// "fullscreen_dialog" must exist.
		super(context, Config.getStyleByName("fullscreen_dialog"));
	}

	public static class Builder {
		private String title;
		private String message;
		private View contentView;
		private View.OnClickListener cancleClickListener;
		private DialogCaveatOrSelNum dialogCaveatOrSelNum;
		private View layout;

		public Builder(Context context) {
			// The dialog and layout exist from construction, so create() fills and returns this
			// one instance each time it is called.
			dialogCaveatOrSelNum = new DialogCaveatOrSelNum(context);
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			layout = inflater.inflate(
					Config.getLayoutByName("dialog_role_caveat_or_selnum"),
					null);
		}

		/**
		 * Set the title
		 */
		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		/**
		 * Set the Message display in the center of the content
		 */
		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		/**
		 * Set the content view to display in the dialog
		 */
		public Builder setContentView(View v) {
			this.contentView = v;
			return this;
		}

		/**
		 * Set the cancel button's listener
		 */
		public Builder setCancelButton(View.OnClickListener listener) {
			this.cancleClickListener = listener;
			return this;
		}

		public DialogCaveatOrSelNum create() {
			// Only messages containing "QQ" get clickable numbers, and that branch expects "QQ："
			// to come before "热线：" in the text.
			if (message.contains("QQ")) {
				((TextView) layout.findViewById(Config
						.getIdByName("gm_dialog_role_caveat_or_selnum_title")))
						.setText(title);
				TextView tv = layout
						.findViewById(Config
								.getIdByName("gm_dialog_role_caveat_or_selnum_message"));
				TextView tvclose = layout.findViewById(Config
						.getIdByName("gm_tv_close_dialog"));
				// In this branch the close view runs the listener given to setCancelButton rather
				// than dismissing the dialog itself.
				tvclose.setOnClickListener(cancleClickListener);
				tv.setHighlightColor(Platform.getInstance().getContext()
						.getResources()
						.getIdentifier("click_transparent",
								"colors",
								Platform.getInstance().getContext()
										.getPackageName()));
				// （中间就是qq号）
				String qqNum = CaveatSelNumStringUtils.getNum(message, QQ_BEGIN, QQ_END);
				ULogUtil.d(TAG, "QQNum : " + qqNum);
				// For the example message, this shows everything up to and including "QQ：", and
				// the spanned QQ number "12345" is appended right after it.
				tv.setText(message.substring(0,
						message.indexOf(QQ_BEGIN) + QQ_BEGIN.length()));

				SpannableString qqspannableString = new SpannableString(qqNum);
				Clickable qqclickable = new Clickable(qqClick);
				qqspannableString.setSpan(qqclickable, 0, qqNum.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				tv.append(qqspannableString);

				// The hotline number is everything after "热线：" to the end of the message, e.g.
				// "4001234".
				String cs = message.substring(
						message.indexOf(TEL_BEGIN) + TEL_BEGIN.length(),
						message.length());
				SpannableString spannableString = new SpannableString(cs);
				Clickable clickable = new Clickable(telClick);
				spannableString.setSpan(clickable, 0, cs.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


				// The middle text runs from just past the QQ number to where the hotline starts,
				// which is "，或者热线：" in the example, so the full message is rebuilt in order.
				tv.append(message.substring(message.indexOf(QQ_BEGIN) + QQ_BEGIN.length() + qqNum.length(), message.length()-cs.length()));
				tv.append(spannableString);
				// Without LinkMovementMethod the TextView does not pass taps to the
				// ClickableSpans.
				tv.setMovementMethod(LinkMovementMethod.getInstance());
			} else {
				((TextView) layout.findViewById(Config
						.getIdByName("gm_dialog_role_caveat_or_selnum_title")))
						.setText(title);

				TextView tv = layout
						.findViewById(Config
								.getIdByName("gm_dialog_role_caveat_or_selnum_message"));
				TextView tvclose = layout.findViewById(Config
						.getIdByName("gm_tv_close_dialog"));
				tv.setText(message);
				tvclose.setOnClickListener(new View.OnClickListener() {

                     @Override
                     public void onClick(View v) {
                         // The plain-text branch dismisses the dialog directly and ignores the
                         // setCancelButton listener.
                         dialogCaveatOrSelNum.dismiss();

                     }
                 });
			}
			dialogCaveatOrSelNum.setContentView(layout);
			// Back presses and outside touches cannot close the dialog, so the close view is the
			// only way out.
			dialogCaveatOrSelNum.setCancelable(false);
			dialogCaveatOrSelNum.setCanceledOnTouchOutside(false);
			return dialogCaveatOrSelNum;
		}

		/**
		 * Field initializers run when the Builder is constructed, so both listeners exist before
		 * create() uses them; they read message only at tap time.
		 */
		private View.OnClickListener qqClick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				qqWithCS();
			}
		};
		private View.OnClickListener telClick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_CALL needs the CALL_PHONE permission; until it is granted, the dialer opens.
				Intent intent = new Intent(
						Platform.getInstance().getContext().checkSelfPermission(Manifest.permission.CALL_PHONE)
								== PackageManager.PERMISSION_GRANTED ? Intent.ACTION_CALL : Intent.ACTION_DIAL,
						Uri.parse("tel:"
								+ message.substring(
								message.indexOf(TEL_BEGIN) + TEL_BEGIN.length(),
								message.length())));
				// The call or dial intent is started from the platform context, not the dialog's
				// context.
				callCs(intent);
			}
		};

		class Clickable extends ClickableSpan {
			private final View.OnClickListener mListener;

			public Clickable(View.OnClickListener l) {
				mListener = l;
			}

			/**
			 * Taps on the span pass the tapped widget straight to the wrapped listener.
			 */
			@Override
			public void onClick(View v) {
				ULogUtil.d(TAG, "onClick...");
				mListener.onClick(v);
			}

			/**
			 * Overriding without calling super drops ClickableSpan's default link styling, leaving
			 * only this opaque blue text color.
			 */
			@Override
			public void updateDrawState(TextPaint ds) {
				ULogUtil.d(TAG, "updateDrawState...");
				ds.setColor(Color.argb(255, 38, 157, 241));
			}
		}

		/**
		 * It does nothing beyond a toast when QQ is missing; otherwise the number is taken from
		 * the message again and skipped if empty.
		 */
		private void qqWithCS() {
			if (!checkHasQQ())
				return;
			// 给CS打开聊天窗口
			if (!TextUtils.isEmpty(CaveatSelNumStringUtils.getNum(message, QQ_BEGIN, QQ_END))){
				// The QQ number is put into a QQ chat URI and opened with ACTION_VIEW, which the
				// installed QQ client is expected to handle.
				String data = "mqqwpa://im/chat?chat_type=wpa&uin=" + CaveatSelNumStringUtils.getNum(message, QQ_BEGIN, QQ_END);
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data));
				Platform.getInstance().getContext().startActivity(intent);
			}
		}

		/**
		 * It returns true only when GlobalUtil reports a QQ client, and it shows a toast as a side
		 * effect when there is none.
		 */
		private boolean checkHasQQ() {
			boolean result = false;

			if (GlobalUtil.isQQClientAvailable(Platform.getInstance()
					.getContext())) {
				result = true;
			} else {
				GlobalUtil.shortToast("您还没有安装QQ哦~");
			}

			return result;
		}

		public void callCs(Intent intent) {
			Platform.getInstance().getContext().startActivity(intent);
		}
	}
}
