/*
 * Every screen extending this class has its own layout inflated into the frame of a common layout
 * under a title bar, whose back, right text and right image taps call three hooks that do nothing
 * until overridden. onCreate fixes portrait, registers the activity with the application, and
 * builds the loading dialog and a date picker; onDestroy closes the dialog and unregisters the
 * activity, so the two pair up. The title bar setters for the left image, right text and right
 * image also make those views visible. showTimeDialog routes a picked date to the callback last
 * passed in.
 */
package com.valrenix.wanshanghui.ui;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.TimePickerView;
import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.WSHuiApplication;
import com.valrenix.wanshanghui.utils.widget.FlippingLoadingDialog;

import java.util.Calendar;
import java.util.Date;

/**
 * Base activity: a title bar (back image, title, right text or image) above the layout from
 * getContentViewId(), a loading dialog and toasts. Screens stay in portrait.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Set to this in onCreate and null before that.
     */
    protected Context mContext;
    protected FlippingLoadingDialog mLoadingDialog;

    private RelativeLayout mToolBar;
    private ImageView mLeftImg;
    private TextView mTitleTxt;
    private TextView mRightTxt;
    private ImageView mRightImg;

    //选择日期
    protected TimePickerView pvTime;//时间选择器
    /**
     * Only the latest callback is kept; the picker's listener reads it when a date is picked.
     */
    protected TimeSelectCallBack timeSelectCallBack;

    /**
     * 获取视图id
     */
    protected abstract int getContentViewId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every subclass starts in portrait; a subclass that needs otherwise must request it after
        // super.onCreate.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mContext = this;
        // Added to the application here and removed again in onDestroy.
        WSHuiApplication.getInstance().addActivity(this);
        setContentView(R.layout.activity_base);

        mToolBar = (RelativeLayout) findViewById(R.id.base_tool_bar);
        mLeftImg = (ImageView) findViewById(R.id.base_left_img);
        mTitleTxt = (TextView) findViewById(R.id.base_title_txt);
        mRightTxt = (TextView) findViewById(R.id.base_right_txt);
        mRightImg = (ImageView) findViewById(R.id.base_right_img);
        FrameLayout content = (FrameLayout) findViewById(R.id.base_content);
        // attachToRoot is true, so the subclass layout becomes a child of base_content and its
        // views are found with findViewById like the title bar's.
        LayoutInflater.from(this).inflate(getContentViewId(), content, true);

        mLeftImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeftClick();
            }
        });
        mRightTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightTxtClick();
            }
        });
        mRightImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightClick();
            }
        });

        // Built with empty text; showLoadingDialog sets the message on each call.
        mLoadingDialog = new FlippingLoadingDialog(this, "");
        initTimePickView();
    }

    /**
     * Year-month-day picker from 1 January seventy years back up to today, as in BaseFragment.
     */
    private void initTimePickView() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Example: if the current year is Y, the range starts on 1 January of year Y minus 70.
        startDate.set(selectedDate.get(Calendar.YEAR) - 70, Calendar.JANUARY, 1);
        // setType shows year, month and day only; the range runs from startDate to the current
        // moment, which is also preselected.
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // With no callback set, the picked date is dropped.
                if (timeSelectCallBack != null) {
                    timeSelectCallBack.retuenSelectDate(date);
                }
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .setContentSize(18)
                .setLabel("", "", "", "", "", "")
                .setOutSideCancelable(true)
                .setSubmitColor(getResources().getColor(R.color.general_red))
                .setCancelColor(getResources().getColor(R.color.general_red))
                .setDate(selectedDate)
                .setRangDate(startDate, selectedDate)
                .isCyclic(true)
                .isCenterLabel(false)
                .isDialog(false)
                .build();
    }

    /**
     * 弹出时间选择器: with isShow true each call shows the picker, or hides it when shown; the
     * callback that gets the picked date is replaced either way.
     */
    protected void showTimeDialog(boolean isShow, TimeSelectCallBack callBack) {
        // With isShow false, or without a picker, only the callback is replaced.
        if (isShow && pvTime != null) {
            if (pvTime.isShowing()) {
                pvTime.dismiss();
            } else {
                pvTime.show();
            }
        }
        // Set after show(), but the listener reads it only once a date is picked, so the new
        // callback still receives that date.
        this.timeSelectCallBack = callBack;
    }

    //回调返回选中的日期
    public interface TimeSelectCallBack {
        void retuenSelectDate(Date date);
    }

    @Override
    protected void onDestroy() {
        // A loading dialog still showing is closed before the activity is destroyed.
        dismissLoadingDialog();
        WSHuiApplication.getInstance().deleteActivity(this);
        super.onDestroy();
    }

    protected void showToolBar(int visibility) {
        mToolBar.setVisibility(visibility);
    }

    protected void setTitleTxt(String title) {
        mTitleTxt.setText(title);
    }

    protected void setLeftImgBg(int resId) {
        mLeftImg.setImageResource(resId);
        mLeftImg.setVisibility(View.VISIBLE);
    }

    protected void setRightTxt(String text) {
        mRightTxt.setText(text);
        mRightTxt.setVisibility(View.VISIBLE);
    }

    protected void setRightTxtColor(int colorId) {
        // colorId is a colour resource id, resolved here, not a colour value.
        mRightTxt.setTextColor(getResources().getColor(colorId));
    }

    protected void setRightTxtEnabled(boolean enabled) {
        mRightTxt.setEnabled(enabled);
    }

    protected void setRightImgBg(int resId) {
        mRightImg.setImageResource(resId);
        mRightImg.setVisibility(View.VISIBLE);
    }

    /**
     * 标题栏左侧（返回）点击
     */
    protected void onLeftClick() {
    }

    /**
     * 标题栏右侧文字点击
     */
    protected void onRightTxtClick() {
    }

    /**
     * 标题栏右侧图片点击
     */
    protected void onRightClick() {
    }

    protected void showLoadingDialog(String loadingMsg) {
        // A null message, a finishing activity or a missing dialog leaves the screen as it is.
        if (mLoadingDialog == null || loadingMsg == null || isFinishing())
            return;
        mLoadingDialog.setText(loadingMsg);
        mLoadingDialog.show();
    }

    protected void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing())
            mLoadingDialog.dismiss();
    }

    protected void showShortToast(String message) {
        // Uses mContext, so it works only after onCreate has run.
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }
}
