/*
 * Static helpers that build and show three popups: a two-action sheet with an optional guide image
 * and a cancel button, a full-screen request-result dialog, and a full-screen registration-success
 * dialog. Each helper inflates its layout, fades in the whole view, slides up the inner panel,
 * gives the window an empty BitmapDrawable background and shows it on root. Only then does it find
 * the views and wire listeners. Callers hear about taps through ClickCallback or BtnClickBack, and
 * each helper accepts a null callback.
 */
package com.valrenix.wanshanghui.utils;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrenix.wanshanghui.R;

// 打开自己预定义的弹窗工具
public class PopwindowUtil {
    public static void showPopWindow(final Context context, View root, boolean isShowLead, String btnTxt1, String btnTxt2, final ClickCallback callBack) {
        // 一个自定义的布局，作为显示的内容
        View contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popwindow_photo_select, null);
        // Each call builds a new window that is held only by its own button listeners.
        final PopupWindow window = new PopupWindow(contentView);
        Animation showAnim = AnimationUtils.loadAnimation(context, R.anim.appear_to_in);
        contentView.startAnimation(showAnim);
        // 弹窗内容从底部滑入
        LinearLayout ll_popup = (LinearLayout) contentView.findViewById(R.id.ll_popup);
        Animation inAnim = AnimationUtils.loadAnimation(context, R.anim.from_bottom_in);
        ll_popup.startAnimation(inAnim);
        window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The empty background is set so that outside touches and Back can dismiss the window.
        window.setBackgroundDrawable(new BitmapDrawable());

        // 设置外部可点击
        window.setFocusable(true);
        window.setOutsideTouchable(true);

        // 设置弹窗的显示位置 ，居中
        window.showAtLocation(root, Gravity.CENTER, 0, CommonUtils.px(context, 22));
        window.update();
        // 引导图和三个按钮
        ImageView iv_lead = (ImageView) contentView.findViewById(R.id.iv_card_guide);
        Button bt1 = (Button) contentView.findViewById(R.id.item_popupwindows_camera);
        Button bt2 = (Button) contentView.findViewById(R.id.item_popupwindows_Photo);
        Button bt3 = (Button) contentView.findViewById(R.id.item_popupwindows_cancel);
        // With isShowLead false, the guide image is set to GONE, so it takes no space in the
        // sheet.
        if (!isShowLead) {
            iv_lead.setVisibility(View.GONE);
        }
        bt1.setText(btnTxt1);
        bt2.setText(btnTxt2);
        // Buttons 1 and 2 run their callback first and then dismiss. Button 3 only dismisses and
        // reports nothing.
        bt1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.clickBtn1();
                }
                window.dismiss();
            }
        });
        bt2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.clickBtn2();
                }
                window.dismiss();
            }
        });

        bt3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                window.dismiss();
            }
        });
    }

    /**
     * Callbacks for the two action buttons in showPopWindow; cancel has no callback.
     */
    public interface ClickCallback{
        void clickBtn1();
        void clickBtn2();
    }

    /**
     * 显示请求结果弹窗
     */
    public static void showResultPopupwindow(final Context context, View root, String tvTitle, String resultContent, boolean isSuccess, final BtnClickBack callBack) {
        // 一个自定义的布局，作为显示的内容
        View contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_netquest_result_layout, null);
        final PopupWindow window = new PopupWindow(contentView);
        Animation showAnim = AnimationUtils.loadAnimation(context, R.anim.appear_to_in);
        contentView.startAnimation(showAnim);
        // 弹窗内容从底部滑入
        RelativeLayout ll_popup = (RelativeLayout) contentView.findViewById(R.id.rl_temp);
        Animation inAnim = AnimationUtils.loadAnimation(context, R.anim.from_bottom_in);
        ll_popup.startAnimation(inAnim);
        window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Both dimensions are MATCH_PARENT, so this window covers the screen and is placed at
        // offset 0,0.
        window.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new BitmapDrawable());

        // 设置外部可点击
        window.setFocusable(true);
        window.setOutsideTouchable(true);

        // 设置弹窗的显示位置 ，水平居中
        window.showAtLocation(root, Gravity.CENTER_HORIZONTAL, 0, 0);
        window.update();
        TextView tv_title = (TextView) contentView.findViewById(R.id.tv_title);
        TextView tv_result = (TextView) contentView.findViewById(R.id.tv_result_content);
        ImageView iv_close = (ImageView) contentView.findViewById(R.id.iv_close);

        // A failed result only changes the title colour to gray_92; a success keeps the layout's
        // colour.
        if (!isSuccess) {
            tv_title.setTextColor(context.getResources().getColor(R.color.gray_92));
        }

        tv_title.setText(tvTitle);
        tv_result.setText(resultContent);
        iv_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Dismisses first, then notifies the callback if one was given.
                window.dismiss();
                if(callBack!=null){
                    callBack.click();
                }
            }
        });

    }

    /**
     * Built like showResultPopupwindow but with another layout and no success flag. Its only
     * action is the return-home text, which dismisses and then calls back.
     */
    public static void showRigisterSusPop(final Context context, View root, String tvTitle, String resultContent, final BtnClickBack callBack) {
        // 一个自定义的布局，作为显示的内容
        View contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_register_sus_layout, null);
        final PopupWindow window = new PopupWindow(contentView);
        Animation showAnim = AnimationUtils.loadAnimation(context, R.anim.appear_to_in);
        contentView.startAnimation(showAnim);
        // 弹窗内容从底部滑入
        RelativeLayout ll_popup = (RelativeLayout) contentView.findViewById(R.id.rl_temp);
        Animation inAnim = AnimationUtils.loadAnimation(context, R.anim.from_bottom_in);
        ll_popup.startAnimation(inAnim);
        window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new BitmapDrawable());

        // 设置外部可点击
        window.setFocusable(true);
        window.setOutsideTouchable(true);

        // 设置弹窗的显示位置 ，水平居中
        window.showAtLocation(root, Gravity.CENTER_HORIZONTAL, 0, 0);
        window.update();
        TextView tv_title = (TextView) contentView.findViewById(R.id.tv_title);
        TextView tv_result = (TextView) contentView.findViewById(R.id.tv_result_content);
        TextView tv_return_home = (TextView) contentView.findViewById(R.id.tv_return_home);
        tv_title.setText(tvTitle);
        tv_result.setText(resultContent);
        tv_return_home.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                window.dismiss();
                if(callBack!=null){
                    callBack.click();
                }
            }
        });

    }


    /**
     * Single-action callback shared by the two full-screen popups.
     */
    public interface BtnClickBack{
        void click();
    }
}
