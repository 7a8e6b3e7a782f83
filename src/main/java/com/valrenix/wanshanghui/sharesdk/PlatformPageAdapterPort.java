package com.valrenix.wanshanghui.sharesdk;

import java.util.ArrayList;

/**
 * Portrait layout of the share page: four entries a row.
 */
public class PlatformPageAdapterPort extends PlatformPageAdapter {

	public PlatformPageAdapterPort(PlatformPage page, ArrayList<Object> objectArrayList) {
		super(page, objectArrayList);
	}

	@Override
	protected int getColumnCount() {
		// Four cells per row. A count that is not a multiple of four ends with empty cells.
		return 4;
	}
}
