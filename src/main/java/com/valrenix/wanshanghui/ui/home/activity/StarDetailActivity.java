/*
 * Shows one star entry from three intent extras: a name, a logo drawn twice (as a banner and as a
 * round image) and an HTML body. initView binds the views and reads the extras, and initData must
 * follow it because it fills only the views whose values are non-null and non-empty; an empty
 * extra leaves the layout's default in place. The toolbar is hidden, so backLayout is the page's
 * own way back.
 */
package com.valrenix.wanshanghui.ui.home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.WSHuiApplication;
import com.valrenix.wanshanghui.ui.BaseActivity;
import com.valrenix.wanshanghui.utils.widget.CustomWebView;

import de.hdodenhof.circleimageview.CircleImageView;

public class StarDetailActivity extends BaseActivity {
	/**
	 * TopStarDetailActivity fills these keys when it opens this screen from one of its list items.
	 */
	public static final String STAR_LOGO = "top_star_logo";
	public static final String STAR_NAME = "top_star_name";
	public static final String STAR_CONTENT = "top_star_content";
	private ImageView logoBannerIv;
	private CircleImageView logoRoundIv;
	private TextView nameTxt;
	private CustomWebView webview;
	private LinearLayout backLayout;

	private String starLogo = "";
	private String starName = "";
	private String starContent = "";

	@Override
	protected int getContentViewId() {
		return R.layout.activity_star_deteail;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showToolBar(View.GONE);
		initView();
		initData();
	}

	private void initData() {
		if (!"".equals(starName) && starName != null) {
			nameTxt.setText(starName);
		}
		if (starLogo != null && !"".equals(starLogo)) {
			// The same URL is fetched for both views, and on a load error each one shows the
			// default_news_detail_image placeholder.
			Picasso.with(mContext).load(starLogo)
					.error(R.mipmap.default_news_detail_image).into(logoBannerIv);
			Picasso.with(mContext).load(starLogo)
					.error(R.mipmap.default_news_detail_image).into(logoRoundIv);
		}
		if (starContent != null && !"".equals(starContent)) {
			String html = getHtmlData(starContent);
			// Loaded with its UTF-8 encoding named and taken as it is, so the Chinese text is
			// decoded right and a "#" or "%" in the body is not read as URL encoding.
			webview.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
		}

	}

	/**
	 * Wraps the body in a page whose viewport fits the device width with zoom turned off, and
	 * whose CSS stretches every image to full width with automatic height, which keeps its aspect
	 * ratio. For example, a body of one paragraph ends up between the body tags, right after this
	 * head.
	 */
	private String getHtmlData(String bodyHTML) {
		String head = "<head><meta name=\"viewport\" "
				+ "content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> "
				+ "<style>p{margin: 6px 12px;padding:0;} " + "img{max-width: 100%; width:100%; height:auto;} "
				+ "body{margin:0;padding:0} " + "</style>" + "</head>";
		return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
	}

	private void initView() {
		logoBannerIv = (ImageView) findViewById(R.id.logoBannerIv);
		logoRoundIv = (CircleImageView) findViewById(R.id.logoRoundIv);
		nameTxt = (TextView) findViewById(R.id.nameTxt);
		webview = (CustomWebView) findViewById(R.id.webview);

		starLogo = getIntent().getStringExtra(STAR_LOGO);
		starName = getIntent().getStringExtra(STAR_NAME);
		starContent = getIntent().getStringExtra(STAR_CONTENT);
		backLayout = (LinearLayout) findViewById(R.id.backLayout);
		backLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Besides finishing, the page is also handed to the application's deleteActivity.
				finish();
				WSHuiApplication.getInstance().deleteActivity(StarDetailActivity.this);
			}
		});

	}
}
