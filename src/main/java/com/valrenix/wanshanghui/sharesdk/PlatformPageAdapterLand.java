package com.valrenix.wanshanghui.sharesdk;

import java.util.ArrayList;

/**
 * Landscape layout of the share page: six entries a row.
 */
public class PlatformPageAdapterLand extends PlatformPageAdapter {

	public PlatformPageAdapterLand(PlatformPage page, ArrayList<Object> objectArrayList) {
		super(page, objectArrayList);
	}

	@Override
	protected int getColumnCount() {
		// Six cells per row. A count that is not a multiple of six ends with empty cells.
		return 6;
	}
}
