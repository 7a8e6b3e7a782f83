/*
 * Builds the list of past discussion topics as expandable rows. onCreate creates a
 * DiscussPresenter, finds the container, then starts the request behind a loading dialog. The
 * presenter's success callback hands the response to updateView, which inflates one
 * item_discuss_layout per topic and appends it to mLlAllContent. Tapping a row's header toggles
 * its detail panel with an expand or collapse animation and swaps the arrow icon. The expanded
 * state is stored on the topic object itself.
 */
package com.valrenix.wanshanghui.ui.club.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.ui.BaseActivity;
import com.valrenix.wanshanghui.ui.club.beans.DiscussResp;
import com.valrenix.wanshanghui.ui.club.presenter.DiscussPresenter;
import com.valrenix.wanshanghui.utils.CommonUtils;

/*
 *历次研讨话题列表
 */
public class DiscussHistoryActivity extends BaseActivity {
    private DiscussPresenter mPresenter;
    private LinearLayout mLlAllContent;//展示数据父布局

    /**
     * Icons are assigned by position: each of the first three topics gets one, and later topics
     * keep the layout's default image.
     */
    private int[] iconImages = {R.mipmap.iv_zhuanti,
            R.mipmap.iv_anli,
            R.mipmap.iv_xingshi};


    @Override
    protected int getContentViewId() {
        return R.layout.activity_discuss_history;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setLeftImgBg(R.mipmap.iv_back_red);
        setTitleTxt("历次研讨话题列表");
        mPresenter = new DiscussPresenter(this);

        initView();
        initData();
    }

    private void initView() {
        mLlAllContent = (LinearLayout) findViewById(R.id.ll_all_content);
    }

    private void initData() {
        showLoadingDialog("");
        mPresenter.getDiscussHistoryData();
    }

    public void getDiscussListSuccess(DiscussResp resp) {
        dismissLoadingDialog();
        updateView(resp);
    }
    public void getDiscussListFail(String msg){
        dismissLoadingDialog();
        showShortToast(msg);
    }

    private void updateView(DiscussResp resp) {
        // A null topic list leaves the container empty; the caller has already dismissed the
        // loading dialog.
        if (resp.getData() == null) {
            return;
        }
        for (int i = 0; i < resp.getData().size(); i++) {

            // Because the item is inflated with a null parent, its root layout params are not
            // applied; addView later gives it the container's defaults.
            View view = LayoutInflater.from(this).inflate(R.layout.item_discuss_layout, null);

            final TextView tv = (TextView) view.findViewById(R.id.tv_topic_item);
            final RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.rl_item);
            final LinearLayout ll = (LinearLayout) view.findViewById(R.id.ll_item_detail);
            final TextView tv_content = (TextView) view.findViewById(R.id.tv_item_detail);
            final ImageView iv_Icon = (ImageView) view.findViewById(R.id.iv_item);
            final ImageView iv = (ImageView) view.findViewById(R.id.iv_arrow_item);

            tv.setText(resp.getData().get(i).getTopicName());
            // Topic content arrives as HTML and is rendered as styled text.
            tv_content.setText(Html.fromHtml(resp.getData().get(i).getContent()));
            if (i < iconImages.length) {
                iv_Icon.setImageResource(iconImages[i]);
            }

            // A copy of the loop index, so that each click listener refers to its own row's topic.
            final int j = i;
            rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The topic's flag decides the direction. When it is false the panel is
                    // closed, so a tap expands it and shows the collapse arrow. A second tap
                    // reverses both.
                    if (!resp.getData().get(j).isShowAllList()) {
                        resp.getData().get(j).setShowAllList(true);
                        CommonUtils.animateExpanding(ll);//展开动画
                        iv.setImageResource(R.mipmap.icon_shouqi);
                    } else {
                        resp.getData().get(j).setShowAllList(false);
                        CommonUtils.animateCollapsing(ll);//收起动画
                        iv.setImageResource(R.mipmap.icon_expand);
                    }
                }
            });

            mLlAllContent.addView(view);

        }

    }

    @Override
    protected void onLeftClick() {
        super.onLeftClick();
        finish();
    }


}
