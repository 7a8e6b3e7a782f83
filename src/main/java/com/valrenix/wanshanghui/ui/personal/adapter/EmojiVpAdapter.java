package com.valrenix.wanshanghui.ui.personal.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情分页：pages of emoji for the comment editor, {@link #EMOJI_PER_PAGE} to a page in a grid of
 * {@link #COLUMNS} columns, each page ending with a delete key. A tap hands the emoji text to the
 * listener, or "del" for the delete key. setupWithPagerPoint puts one dot per page into a
 * LinearLayout and marks the dot of the page shown.
 */
public class EmojiVpAdapter extends PagerAdapter {

    /** Text passed to the listener for the delete key. */
    private static final String KEY_DELETE = "del";
    /**
     * 60 emoji at 20 a page make 3 pages. Each page holds 21 cells with the delete key, which fill
     * exactly 3 rows of 7.
     */
    private static final int COLUMNS = 7;
    private static final int EMOJI_PER_PAGE = 20;

    /**
     * Unicode code points of the emoji offered: the smileys U+1F600 to U+1F63B (60 of them).
     */
    private static final int EMOJI_FIRST = 0x1F600;
    private static final int EMOJI_LAST = 0x1F63B;

    private Context mContext;
    private LayoutInflater mInflater;
    private List<List<String>> mPages = new ArrayList<>();
    private OnEmojiClickListener mOnEmojiClickListener;

    public EmojiVpAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        List<String> page = new ArrayList<>();
        for (int codePoint = EMOJI_FIRST; codePoint <= EMOJI_LAST; codePoint++) {
            // These code points lie above U+FFFF, so each emoji is a surrogate pair, a String of
            // two chars.
            page.add(new String(Character.toChars(codePoint)));
            // The delete key closes each full page, after its 20th emoji.
            if (page.size() == EMOJI_PER_PAGE) {
                page.add(KEY_DELETE);
                mPages.add(page);
                page = new ArrayList<>();
            }
        }
        // Keeps a last, shorter page when the count is not a multiple of 20. With 65 emoji, a
        // fourth page would hold 5 plus the delete key; with the present 60 this never runs.
        if (!page.isEmpty()) {
            page.add(KEY_DELETE);
            mPages.add(page);
        }
    }

    public void setOnEmojiClickListener(OnEmojiClickListener listener) {
        this.mOnEmojiClickListener = listener;
    }

    /**
     * Fills pointLayout with one dot per page (its old children are removed) and keeps the dot of
     * the current page of viewPager marked as the pages change.
     */
    public void setupWithPagerPoint(ViewPager viewPager, final LinearLayout pointLayout) {
        // Old dots are removed first, so a second call does not leave extra dots.
        pointLayout.removeAllViews();
        int size = CommonUtils.px(mContext, 7);
        int margin = CommonUtils.px(mContext, 4);
        for (int i = 0; i < getCount(); i++) {
            ImageView point = new ImageView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = margin;
            params.rightMargin = margin;
            pointLayout.addView(point, params);
        }
        // The current page is marked at once, since onPageSelected fires only on a later change.
        selectPoint(pointLayout, viewPager.getCurrentItem());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectPoint(pointLayout, position);
            }
        });
    }

    private void selectPoint(LinearLayout pointLayout, int position) {
        // Every dot is reset each time, so only the dot at position is marked; a position past the
        // last dot marks none.
        for (int i = 0; i < pointLayout.getChildCount(); i++) {
            ((ImageView) pointLayout.getChildAt(i)).setImageResource(
                    i == position ? R.drawable.personal_emoji_point_selected : R.drawable.personal_emoji_point_normal);
        }
    }

    @Override
    public int getCount() {
        return mPages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object is the GridView itself, as returned by instantiateItem.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The grid index equals the index in page, so the last cell of a page is always the delete
        // key.
        final List<String> page = mPages.get(position);
        GridView gridView = new GridView(mContext);
        gridView.setNumColumns(COLUMNS);
        // A transparent selector hides the default tap highlight on the cells.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setVerticalSpacing(CommonUtils.px(mContext, 4));
        gridView.setAdapter(new EmojiGridAdapter(page));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                // With no listener set, taps are ignored.
                if (mOnEmojiClickListener != null) {
                    mOnEmojiClickListener.onClick(page.get(index));
                }
            }
        });
        container.addView(gridView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return gridView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the grid that instantiateItem added for this page.
        container.removeView((View) object);
    }

    /**
     * 表情点击回调
     */
    public interface OnEmojiClickListener {
        /**
         * @param emoji the emoji text, or "del" for the delete key
         */
        void onClick(String emoji);
    }

    /**
     * One page of the grid: emoji cells, the last one the delete key.
     */
    private class EmojiGridAdapter extends BaseAdapter {
        private List<String> mEmojis;

        EmojiGridAdapter(List<String> emojis) {
            this.mEmojis = emojis;
        }

        @Override
        public int getCount() {
            return mEmojis.size();
        }

        @Override
        public Object getItem(int position) {
            return mEmojis.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tvEmoji;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.emoji_grid_item, parent, false);
            }
            tvEmoji = (TextView) convertView.findViewById(R.id.tv_emoji_item);
            String emoji = mEmojis.get(position);
            // A recycled cell may have shown the other kind, so both branches set text, size and
            // color. The delete key shows its label at 13 and the emoji show at 24.
            if (KEY_DELETE.equals(emoji)) {
                tvEmoji.setText(R.string.personal_emoji_delete);
                tvEmoji.setTextSize(13);
                tvEmoji.setTextColor(mContext.getResources().getColor(R.color.text_6f));
            } else {
                tvEmoji.setText(emoji);
                tvEmoji.setTextSize(24);
                tvEmoji.setTextColor(mContext.getResources().getColor(R.color.black));
            }
            return convertView;
        }
    }
}
