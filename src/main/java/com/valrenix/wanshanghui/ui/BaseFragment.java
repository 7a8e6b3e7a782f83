/*
 * Base class for fragments: onCreate takes the host activity as context and builds a loading
 * dialog and a year-month-day picker, onCreateView inflates the layout id the subclass returns,
 * and onViewCreated stores the root view and passes it to onViewInitialized. A picked date goes to
 * whichever TimeSelectCallBack showTimeDialog last stored, so that callback is state shared across
 * calls.
 */
package com.valrenix.wanshanghui.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bigkoo.pickerview.TimePickerView;
import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.utils.widget.FlippingLoadingDialog;

import java.util.Calendar;
import java.util.Date;

public abstract class BaseFragment extends Fragment {
    protected Context mContext;
    protected FlippingLoadingDialog mLoadingDialog;
    protected View rootView;

    //选择年份
    protected TimePickerView pvTime;//时间选择器
    /**
     * Null until showTimeDialog is called; while it is null, picked dates are dropped.
     */
    protected TimeSelectCallBack timeSelectCallBack;


    /**
     * Serves both as the picker's initial position and as the upper end of its range, fixed at the
     * moment onCreate ran.
     */
    protected Calendar selectedDate;
    protected Calendar startDate;
    /**
     * 获取视图id
     *
     */
    protected abstract int getContentViewId();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The loading dialog on the next line is built with this context, so it must be assigned
        // first.
        mContext = getActivity();

        mLoadingDialog = new FlippingLoadingDialog(mContext,"");

        initTimePickView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getContentViewId(), container, false);

    }

    /**
     * The picker runs from 1 January seventy years back up to today. If the current year is Y, the
     * first date is Y-70-01-01.
     */
    private void initTimePickView() {
        //时间选择器

        //截止日期（当前时间）
        selectedDate = Calendar.getInstance();
        //起始日期
        startDate = Calendar.getInstance();

        //设置开始年份
        startDate.set(selectedDate.get(Calendar.YEAR)-70, Calendar.JANUARY, 1);
        //创建对象
        pvTime = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                if (timeSelectCallBack != null) {
                    timeSelectCallBack.retuenSelectDate(date);
                }

            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentSize(18)//滚轮文字大小
                .setLabel("", "", "", "", "", "")//设置空字符串以隐藏单位提示   hide label
                .setOutSideCancelable(true)//点击外部dismiss default true
                .setSubmitColor(getResources().getColor(R.color.general_red))
                .setCancelColor(getResources().getColor(R.color.general_red))
                .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                .setRangDate(startDate, selectedDate)//起始终止年月日设定
                .isCyclic(true)//是否循环滚动
                .isCenterLabel(false)
                .isDialog(false)//是否显示为对话框样式
                .build();
    }

    /**
     * 弹出时间选择器
     */
    protected void showTimeDialog(boolean isShow, TimeSelectCallBack callBack) {
        // Toggles the picker: a showing picker is dismissed and a hidden one is shown; with isShow
        // false or no picker, nothing is displayed.
        if (isShow&&pvTime!=null) {
            if (pvTime.isShowing()) {
                pvTime.dismiss();
            } else {
                pvTime.show();
            }
        }

        // Stored even when nothing was shown, so a later selection reaches the most recent
        // callback.
        this.timeSelectCallBack=callBack;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Kept in rootView before the hook runs, so subclass code can read the field during
        // onViewInitialized.
        rootView = view;

        onViewInitialized(rootView, savedInstanceState);
    }

    public abstract void onViewInitialized(View rootView,  Bundle savedInstanceState);

    protected void showLoadingDialog(String loadingMsg){
        // A null message skips the dialog entirely instead of showing it with no text.
        if(mLoadingDialog == null || loadingMsg == null)
            return;
        mLoadingDialog.setText(loadingMsg);
        mLoadingDialog.show();
    }

    protected void dismissLoadingDialog(){
        if(mLoadingDialog != null && mLoadingDialog.isShowing())
            mLoadingDialog.dismiss();
    }

    protected void showShortToast(String message) {
        // mContext is assigned in onCreate; before that, the toast gets a null context.
        Toast.makeText(mContext,message,Toast.LENGTH_SHORT).show();
    }

    //回调返回选中的日期
    public interface TimeSelectCallBack {
        void retuenSelectDate(Date date);
    }
}
