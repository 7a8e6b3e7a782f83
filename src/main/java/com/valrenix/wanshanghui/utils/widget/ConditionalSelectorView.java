package com.valrenix.wanshanghui.utils.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valrenix.wanshanghui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 条件选择框：a list of conditions (e.g. tribe names) that slides up from the bottom of the screen.
 * Tapping one hands its text and index to the callback and closes the box; "取消" or a tap outside
 * closes it without a choice. At most {@link #MAX_VISIBLE_ROWS} rows show at once, the rest scroll.
 * The items are copied when the box is made.
 */
public class ConditionalSelectorView {

    private static final int MAX_VISIBLE_ROWS = 6;
    /**
     * callBackTag given to selectCondition: a selector holds one list, so it is always this value.
     */
    private static final int TAG_SELECTED = 0;

    private Context mContext;
    /**
     * The items are copied, so later changes to the caller's list alter neither the rows nor the
     * returned index.
     */
    private List<String> mItems = new ArrayList<>();
    private selectorCallBack mSelectCallBack;
    private Dialog mDialog;

    public ConditionalSelectorView(Context context, List<String> items) {
        this.mContext = context;
        // A null list is treated as empty and shows the empty text.
        if (items != null) {
            mItems.addAll(items);
        }
        initDialog();
    }

    public void setSelectCallBack(selectorCallBack callBack) {
        this.mSelectCallBack = callBack;
    }

    /**
     * 弹出选择框
     */
    public void showConditionalSelectorView() {
        // The check keeps a second call from showing the dialog twice.
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    private void initDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.conditional_selector_layout, null);
        ListView lvItems = (ListView) view.findViewById(R.id.lv_conditional_selector);
        TextView tvEmpty = (TextView) view.findViewById(R.id.tv_conditional_empty);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_conditional_cancel);

        // With no items the list is hidden and gets no click listener; only cancel works.
        if (mItems.isEmpty()) {
            lvItems.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.VISIBLE);
        } else {
            lvItems.setAdapter(new ArrayAdapter<>(mContext, R.layout.conditional_selector_item,
                    R.id.tv_conditional_item, mItems));
            // Long lists are held to MAX_VISIBLE_ROWS rows so the cancel button stays on screen.
            int rows = Math.min(mItems.size(), MAX_VISIBLE_ROWS);
            int rowHeight = mContext.getResources().getDimensionPixelSize(R.dimen.personal_selector_row_height);
            // The cast requires the list's parent in conditional_selector_layout to be a
            // LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lvItems.getLayoutParams();
            // Dividers lie only between rows. For example 10 items, 48 px rows and a 1 px divider
            // give 6 × 48 + 5 = 293 px. The row height dimen must match the item layout.
            params.height = rows * rowHeight + (rows - 1) * lvItems.getDividerHeight();
            lvItems.setLayoutParams(params);
            lvItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    // The box closes before the callback runs, so the callback sees it already
                    // dismissed.
                    mDialog.dismiss();
                    if (mSelectCallBack != null) {
                        mSelectCallBack.selectCondition(mItems.get(position), TAG_SELECTED, position);
                    }
                }
            });
        }

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        // The listeners use mDialog only when tapped, after it has been assigned here.
        mDialog = new Dialog(mContext, R.style.MyDialogStyle);
        mDialog.setContentView(view);
        // A tap outside closes the box without calling the callback.
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        if (window != null) {
            // Bottom gravity with full width makes a sheet along the screen's bottom edge.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.mypopwindow_anim_style);
        }
    }

    /**
     * 选中条件的回调
     */
    public interface selectorCallBack {
        /**
         * @param items       the chosen text
         * @param callBackTag always 0 (the selector's only list)
         * @param indexTag    the chosen index in the list given to the constructor
         */
        void selectCondition(String items, int callBackTag, int indexTag);
    }
}
