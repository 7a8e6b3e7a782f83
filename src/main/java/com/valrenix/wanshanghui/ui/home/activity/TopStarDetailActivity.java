/*
 * Shows a top star's title, logo and HTML description from the intent, then fetches its child
 * entries through TopStarDetailPresenter using the PARENT_ID extra and lists them. initTitleBar
 * has to run before initView, because initView reads topStarContent and topStarLogo, which
 * initTitleBar fills from the extras. The presenter reports back through getDataSuccess or
 * getDataFailed, and both of them close the loading dialog that initData opens. Tapping a listed
 * entry opens StarDetailActivity with that entry's title, logo and content.
 */
package com.valrenix.wanshanghui.ui.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.WSHuiApplication;
import com.valrenix.wanshanghui.ui.BaseActivity;
import com.valrenix.wanshanghui.ui.home.adapter.StarDetailAdapter;
import com.valrenix.wanshanghui.ui.home.beans.TopStarDetailResp;
import com.valrenix.wanshanghui.ui.home.presenter.TopStarDetailPresenter;
import com.valrenix.wanshanghui.utils.widget.CustomWebView;

import java.util.ArrayList;
import java.util.List;

public class TopStarDetailActivity extends BaseActivity {
	public static final String TOP_STAR_EXTRA = "top_star_extra";
	public static final String PARENT_ID = "parent_id";
	public static final String TOP_STAR_CONTENT = "top_star_content";
	public static final String TOP_STAR_LOGO = "top_star_logo";
	private String titleStr = "";
	private int currentPage = 0;
	private int totalPage = -1;
	private String parentId = "";
	private String topStarContent = "";
	private String topStarLogo = "";
	private TopStarDetailPresenter presenter;
	/*** Data resource */
	private List<TopStarDetailResp.DataBean> mData = new ArrayList<>();
	private ImageView topStarIv;
	private CustomWebView topStarWebView;
	private RecyclerView topStarDetail;
	private StarDetailAdapter detailAdapter;

	@Override
	protected int getContentViewId() {
		return R.layout.activity_top_star_detail;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		presenter = new TopStarDetailPresenter(this);
		initTitleBar();
		initView();
		initData();
	}

	private void initView() {
		topStarIv = (ImageView) findViewById(R.id.topStarIv);
		topStarWebView = (CustomWebView) findViewById(R.id.topStarWebView);
		topStarDetail = (RecyclerView) findViewById(R.id.topStarDetail);
		// The manager refuses vertical scrolling, so the RecyclerView never scrolls by itself.
		LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
			@Override
			public boolean canScrollVertically() {
				return false;
			}
		};
		topStarDetail.setLayoutManager(manager);
		detailAdapter = new StarDetailAdapter(mContext);
		topStarDetail.setAdapter(detailAdapter);
		// This step is skipped when the extra is empty or absent, which leaves the web view blank;
		// here the charset is given inside the MIME type passed to loadData.
		if (!"".equals(topStarContent) && topStarContent != null) {
			String html = getHtmlData(topStarContent);
			topStarWebView.loadData(html, "text/html; charset=utf-8", "utf-8");
		}
		if (topStarLogo != null && !"".equals(topStarLogo)) {
			Picasso.with(mContext).load(topStarLogo).error(R.mipmap.default_news_detail_image).into(topStarIv);
		}
		detailAdapter.setOnItemClickListener(new StarDetailAdapter.OnItemClickListener() {
			@Override
			public void OnItemClick(int position) {
				// position indexes mData, and getDataSuccess fills mData with the same list it
				// gives the adapter, so a row's position and its mData entry stay aligned.
				Intent intent = new Intent(mContext, StarDetailActivity.class)
						.putExtra(StarDetailActivity.STAR_NAME, mData.get(position).getFirstTitel())
						.putExtra(StarDetailActivity.STAR_LOGO, mData.get(position).getLogo())
						.putExtra(StarDetailActivity.STAR_CONTENT, mData.get(position).getContent());
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onLeftClick() {
		super.onLeftClick();
		finish();
		// Besides finishing, the activity is also passed to the application's deleteActivity.
		WSHuiApplication.getInstance().deleteActivity(this);
	}

	private void initTitleBar() {
		titleStr = getIntent().getStringExtra(TOP_STAR_EXTRA);
		parentId = getIntent().getStringExtra(PARENT_ID);
		topStarContent = getIntent().getStringExtra(TOP_STAR_CONTENT);
		topStarLogo = getIntent().getStringExtra(TOP_STAR_LOGO);
		setLeftImgBg(R.mipmap.iv_back_red);
		setTitleTxt(titleStr);
	}

	private String getHtmlData(String bodyHTML) {
		String head = "<head><meta name=\"viewport\" "
				+ "content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> "
				+ "<style>p{margin: 6px 12px;padding:0;} " + "img{max-width: 100%; width:100%; height:auto;} "
				+ "body{margin:0;padding:0} " + "</style>" + "</head>";
		return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
	}

	private void initData() {
		showLoadingDialog("");
		presenter.doTopStarDetailData(parentId);
	}

	/**
	 * Copies the response into mData and then hands mData to the adapter, so the list on screen
	 * and the list the click handler indexes hold the same items.
	 */
	public void getDataSuccess(TopStarDetailResp resp) {
		dismissLoadingDialog();
		setData(resp.getData());
		detailAdapter.setmDataRefresh(mData);
	}

	public void getDataFailed(String msg) {
		dismissLoadingDialog();
		showShortToast(msg);
	}

	/**
	 * Replaces the list's contents but keeps the same list object, because the click listener
	 * reads this instance; a null data throws from addAll.
	 */
	public void setData(List<TopStarDetailResp.DataBean> data) {
		mData.clear();
		mData.addAll(data);
	}
}
