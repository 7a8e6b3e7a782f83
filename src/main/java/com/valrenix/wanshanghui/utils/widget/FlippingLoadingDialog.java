package com.valrenix.wanshanghui.utils.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrenix.wanshanghui.R;

/**
 * 加载中对话框：a spinning ring over a small dark box, with an optional message under it (hidden
 * when the message is empty). It is not dismissed by a touch outside; back closes it.
 */
public class FlippingLoadingDialog extends Dialog {

    private ImageView mIvLoading;
    private TextView mTvText;
    private ObjectAnimator mAnimator;

    public FlippingLoadingDialog(Context context, String text) {
        super(context, R.style.FlippingLoadingDialogStyle);
        // The content must be set before findViewById, which searches the dialog's content.
        setContentView(R.layout.dialog_flipping_loading);
        // Back still closes the dialog, since cancelable is left at its default.
        setCanceledOnTouchOutside(false);
        mIvLoading = (ImageView) findViewById(R.id.iv_flipping_loading);
        mTvText = (TextView) findViewById(R.id.tv_flipping_loading);
        setText(text);
    }

    /**
     * 设置提示文字，null 或 "" 时隐藏
     */
    public void setText(String text) {
        if (text == null || text.length() == 0) {
            mTvText.setText("");
            mTvText.setVisibility(View.GONE);
        } else {
            mTvText.setText(text);
            mTvText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Made once and reused each time the dialog is shown again.
        if (mAnimator == null) {
            // One full turn every 900 ms, at even speed, repeating until onStop cancels it.
            mAnimator = ObjectAnimator.ofFloat(mIvLoading, "rotation", 0f, 360f);
            mAnimator.setDuration(900);
            mAnimator.setInterpolator(new LinearInterpolator());
            mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        }
        mAnimator.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Resets the rotation so that the next show starts upright.
        mIvLoading.setRotation(0f);
    }

    /**
     * A window already gone with its activity is ignored instead of crashing.
     */
    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
