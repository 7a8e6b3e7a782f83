/*
 * Drop-down list popup. The constructor inflates a ListView layout, sizes the window through
 * CommonUtils.px, makes it focusable and dismissible by outside touches, dims the host Activity to
 * half opacity and fills the list from arrayStr. Tapping a row passes that row's string to the
 * registered OnItemClickListener and dismisses, and any dismissal restores full opacity.
 * setOnItemClickListener has to be called before the first tap, because the row handler calls the
 * listener without a null check.
 */
package com.valrenix.wanshanghui.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.valrenix.wanshanghui.R;

public class CommPopWindow extends PopupWindow {
	/**
	 * Only ever assigned the Activity passed to the constructor, which is why setWindow can cast
	 * it back to Activity.
	 */
	private Context mContext;
	private View contentView;
	private OnItemClickListener onItemClickListener ;
	public CommPopWindow(final String [] arrayStr, Activity context,int width) {
		super();
		context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mContext = context;
		contentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_yetai_layout, null);
		setContentView(contentView);
// 设置SelectPicPopupWindow弹出窗体的宽
		this.setWidth(CommonUtils.px(context,width));
// 设置SelectPicPopupWindow弹出窗体的高
		this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
// 设置SelectPicPopupWindow弹出窗体可点击
		this.setFocusable(true);
		this.setOutsideTouchable(true);
// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(0x00000000);
// 点back键和其他地方使其消失,设置了这个才能触发OnDismisslistener ，设置其他控件变化等操作
		this.setBackgroundDrawable(dw);
// 背景变暗
		setWindow(0.5f);
		// Dimming starts here at construction, before showPop is ever called.
		initView(contentView,arrayStr,context);
	}

	private void initView(final View v, final String[] arrayStr, Activity context) {
		ListView lv_brand = (ListView)v. findViewById(R.id.lv_yetai);
		lv_brand.setDividerHeight(0);
		CommPopAdapter mBrandAdapter = new CommPopAdapter(context, arrayStr);
		lv_brand.setAdapter(mBrandAdapter);
		lv_brand.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				onItemClickListener.onItemClick(arrayStr[position]);
				dismiss();
			}
		});
		this.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				// Restores the host window opacity that the constructor dimmed.
				setWindow(1f);
				dismiss();
			}
		});
	}

	/**
	 * 显示或关闭弹窗
	 * @param v 当前的视图
	 * @param context 上下文
	 * @param toX 要移动x的位置
	 * @param toY 要移动y的位置
	 */
	public void showPop(View v,Context context,int toX,int toY) {
		// Works as a toggle: a call while showing hides the popup. The offsets go through
		// CommonUtils.px and have their sign flipped before reaching showAsDropDown.
		if(!isShowing()){
// 以下拉方式显示popupwindow
			this.showAsDropDown(v, CommonUtils.px(context,toX) * (-1), CommonUtils.px(context,toY) * (-1));
		}else{
			this.dismiss();
		}
	}

	/**
	 * 窗口变暗
	 * @param t 要变暗的倍率
	 */
	protected void setWindow(float t) {
		WindowManager.LayoutParams wl = ((Activity) mContext).getWindow().getAttributes();
		// Sets the alpha of the whole host window: 0.5f dims it and 1f restores it.
		wl.alpha = t;
		((Activity) mContext).getWindow().setAttributes(wl);
	}

	public interface OnItemClickListener {
		void onItemClick(String yeTai);
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}
}
