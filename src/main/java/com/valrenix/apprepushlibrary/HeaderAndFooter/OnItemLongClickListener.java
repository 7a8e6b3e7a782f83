/*
 * Callback contract receiving a long-pressed item's index, returning a boolean result.
 */
package com.valrenix.apprepushlibrary.HeaderAndFooter;

public interface OnItemLongClickListener {
    boolean onItemLongClick(int position);
}
