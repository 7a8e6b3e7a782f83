/*
 * Callback contract that receives the index of a clicked item.
 */
package com.valrenix.apprepushlibrary.HeaderAndFooter;

public interface OnItemClickListener {
    void OnItemClick(int position);
}
