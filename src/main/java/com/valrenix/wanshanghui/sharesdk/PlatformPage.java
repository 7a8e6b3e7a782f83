package com.valrenix.wanshanghui.sharesdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import cn.sharesdk.framework.Platform;

/**
 * The share page: a panel at the bottom of a dimmed screen with one entry per platform, laid out
 * by the adapter that the landscape or portrait subclass supplies, and a cancel button. A tap on a
 * platform closes the page and shares to it; cancel, back or a tap on the dimmed part only closes
 * it. While the page is open the activity keeps the orientation the subclass asked for.
 */
public abstract class PlatformPage {

	protected final OnekeyShareThemeImpl impl;
	private Context context;
	private Dialog dialog;
	/**
	 * Null means no orientation is forced. A subclass sets it through requestPortraitOrientation
	 * or requestLandscapeOrientation before show().
	 */
	private Integer requestedOrientation;
	private int previousOrientation;

	public PlatformPage(OnekeyShareThemeImpl impl) {
		this.impl = impl;
	}

	public void show(Context context) {
		this.context = context;
		onCreate();
	}

	public Context getContext() {
		return context;
	}

	public boolean isShowing() {
		return dialog != null && dialog.isShowing();
	}

	public void onCreate() {
		if (requestedOrientation != null && context instanceof Activity) {
			Activity activity = (Activity) context;
			// Saved so finish() can put it back. This happens only when an orientation was
			// requested and the context is an Activity.
			previousOrientation = activity.getRequestedOrientation();
			activity.setRequestedOrientation(requestedOrientation);
		}

		FrameLayout root = new FrameLayout(context);
		// Half-transparent black dims the screen. A tap on the dimmed part closes the page.
		root.setBackgroundColor(0x80000000);
		root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		LinearLayout panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setBackgroundColor(Color.WHITE);
		// Clickable, so taps on the panel stop here instead of reaching the root and closing the
		// page.
		panel.setClickable(true);

		TextView title = new TextView(context);
		title.setText("分享到");
		title.setTextSize(16);
		title.setTextColor(0xFF222222);
		title.setGravity(Gravity.CENTER);
		panel.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));

		PlatformPageAdapter adapter = newAdapter(impl.getPlatformItems());
		panel.addView(adapter.createView(context), new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		TextView cancel = new TextView(context);
		cancel.setText("取消");
		cancel.setTextSize(16);
		cancel.setTextColor(0xFF222222);
		cancel.setGravity(Gravity.CENTER);
		cancel.setBackgroundColor(0xFFF2F2F2);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		panel.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

		FrameLayout.LayoutParams panelParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		panelParams.gravity = Gravity.BOTTOM;
		root.addView(panel, panelParams);

		// The translucent theme keeps the activity visible under the dim layer.
		dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setContentView(root);
		// Back cancels the dialog. Routing it through finish() restores the orientation as cancel
		// does.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface d) {
				finish();
			}
		});
		dialog.show();
	}

	//强制竖屏
	protected void requestPortraitOrientation() {
		requestedOrientation = android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
	}

	//强制横屏
	protected void requestLandscapeOrientation() {
		requestedOrientation = android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
	}

	/**
	 * The adapter that lays out the page's entries; each subclass gives its own.
	 */
	protected abstract PlatformPageAdapter newAdapter(ArrayList<Object> objectArrayList);

	/**
	 * Called by the adapter when an entry is tapped: closes the page, then shares to the platform.
	 */
	public void performClick(View view, Object item) {
		// The page closes before sharing starts. Items that are not a Platform only close it.
		finish();
		if (item instanceof Platform) {
			impl.share((Platform) item);
		}
	}

	public void finish() {
		if (dialog != null) {
			// Clearing the field before dismissing makes later calls do nothing, so the
			// orientation is restored only once.
			Dialog d = dialog;
			dialog = null;
			d.dismiss();
			if (requestedOrientation != null && context instanceof Activity) {
				((Activity) context).setRequestedOrientation(previousOrientation);
			}
		}
	}

	int dp(float value) {
		// Converts dp to pixels, rounded to nearest. For example, 44 dp at density 1.5 gives 44 ×
		// 1.5 + 0.5 = 66.5, which becomes 66. It needs the context, so it works only after show().
		return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
