/*
 * Builds the platform grid from nested LinearLayouts: a vertical grid holding horizontal rows,
 * each cell weighted equally so that a row splits its width evenly. A Platform entry supplies its
 * name; any other entry is shown by its String.valueOf text. Each cell sends its tap to
 * page.performClick with its own item. Every size goes through page.dp, which reads the page's
 * context, so createView must run after the page has been shown.
 */
package com.valrenix.wanshanghui.sharesdk;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import cn.sharesdk.framework.Platform;

/**
 * Lays out the share page's entries in rows of a fixed number of columns, each a round icon over
 * the platform's name; a tap on one goes back to the page. The subclasses set the columns.
 */
public abstract class PlatformPageAdapter {

	protected final PlatformPage page;
	/**
	 * Cells follow the list's order, row by row.
	 */
	protected final ArrayList<Object> objectArrayList;

	public PlatformPageAdapter(PlatformPage page, ArrayList<Object> objectArrayList) {
		this.page = page;
		this.objectArrayList = objectArrayList;
	}

	/** 每行显示的平台个数 */
	protected abstract int getColumnCount();

	public View createView(Context context) {
		LinearLayout grid = new LinearLayout(context);
		grid.setOrientation(LinearLayout.VERTICAL);
		grid.setPadding(0, page.dp(8), 0, page.dp(8));
		// columns must be positive: 0 would make the modulo below throw ArithmeticException.
		int columns = getColumnCount();
		LinearLayout row = null;
		for (int i = 0; i < objectArrayList.size(); i++) {
			// A new row starts at each multiple of columns; with 4 columns, items 0, 4 and 8 open
			// rows.
			if (i % columns == 0) {
				row = new LinearLayout(context);
				row.setOrientation(LinearLayout.HORIZONTAL);
				grid.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			// Width 0 with weight 1 gives every cell an equal share of the row.
			row.addView(createCell(context, objectArrayList.get(i)),
					new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		// Empty cells keep the last row's entries as wide as the others.
		int rest = objectArrayList.size() % columns;
		// Example: 10 items in 4 columns give rest 2, so two empty views end the third row. With
		// no items, rest is 0 and row is still null, but the rest != 0 test stops the loop before
		// row is used.
		for (int i = 0; rest != 0 && i < columns - rest; i++) {
			row.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
		}
		return grid;
	}

	private View createCell(Context context, final Object item) {
		LinearLayout cell = new LinearLayout(context);
		cell.setOrientation(LinearLayout.VERTICAL);
		cell.setGravity(Gravity.CENTER_HORIZONTAL);
		cell.setPadding(0, page.dp(8), 0, page.dp(8));

		String label = getLabel(item);
		TextView icon = new TextView(context);
		GradientDrawable circle = new GradientDrawable();
		circle.setShape(GradientDrawable.OVAL);
		circle.setColor(getColor(item));
		icon.setBackgroundDrawable(circle);
		icon.setGravity(Gravity.CENTER);
		icon.setTextColor(Color.WHITE);
		icon.setTextSize(16);
		// The icon shows the label's first two characters, or the whole label if it is shorter;
		// "新浪微博" shows "新浪".
		icon.setText(label.substring(0, Math.min(label.length(), 2)));
		cell.addView(icon, new LinearLayout.LayoutParams(page.dp(48), page.dp(48)));

		TextView name = new TextView(context);
		name.setText(label);
		name.setTextSize(12);
		name.setTextColor(0xFF222222);
		name.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		nameParams.topMargin = page.dp(6);
		cell.addView(name, nameParams);

		cell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The page closes itself first and then shares to the item if it is a Platform.
				page.performClick(v, item);
			}
		});
		return cell;
	}

	static String getLabel(Object item) {
		// Known platform names map to display labels; any other name is shown as it stands.
		String name = item instanceof Platform ? ((Platform) item).getName() : String.valueOf(item);
		if ("Wechat".equals(name)) {
			return "微信好友";
		} else if ("WechatMoments".equals(name)) {
			return "朋友圈";
		} else if ("QQ".equals(name)) {
			return "QQ";
		} else if ("QZone".equals(name)) {
			return "QQ空间";
		} else if ("SinaWeibo".equals(name)) {
			return "新浪微博";
		}
		return name;
	}

	private static int getColor(Object item) {
		// A non-Platform item gets "" here and so falls to the grey default.
		String name = item instanceof Platform ? ((Platform) item).getName() : "";
		if ("Wechat".equals(name) || "WechatMoments".equals(name)) {
			return 0xFF1AAD19;
		} else if ("QQ".equals(name) || "QZone".equals(name)) {
			return 0xFF12B7F5;
		} else if ("SinaWeibo".equals(name)) {
			return 0xFFE6162D;
		}
		return 0xFF888888;
	}
}
