package com.valrenix.wanshanghui.ui.home.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebChromeClient;

import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.sharePref.TgcPref;
import com.valrenix.wanshanghui.ui.BaseActivity;
import com.valrenix.wanshanghui.ui.personal.beans.ShareInfoEntity;
import com.valrenix.wanshanghui.utils.CommonUtils;
import com.valrenix.wanshanghui.utils.Constant;
import com.valrenix.wanshanghui.utils.ShareUtil;
import com.valrenix.wanshanghui.utils.StringUtil;
import com.valrenix.wanshanghui.utils.URLUtils;
import com.valrenix.wanshanghui.utils.widget.CustomWebView;
import com.valrenix.wanshanghui.utils.widget.MyWebViewClient;

/**
 * 投票 / 排行榜详情: the server's h5 vote page for one vote, opened from the home screen's vote and
 * ranking lists and from VoteFragment. Extras: "vote_id" (String), "vote_title" (String, the
 * title) and "from_type" (int, 0 vote, 1 ranking). The page is
 * SERVER_URL + VOTE_DETAIL + "TGC=…&voteId=…&fromType=…", with the logged-in user's TGC (empty when
 * nobody is logged in); it is loaded again when the TGC has changed on coming back (after a
 * login). The title bar's right image shares the vote.
 */
public class VoteRankDetailActivity extends BaseActivity {

    public static final int FROM_VOTE = 0;
    public static final int FROM_RANK = 1;

    private CustomWebView mWebView;
    private String mVoteId = "";
    private String mVoteTitle = "";
    private int mFromType = FROM_VOTE;
    /**
     * The TGC the page was last loaded with.
     */
    private String mLoadedTgc;
    private ShareInfoEntity mShareInfoEntity;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_vote_rank_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing from_type counts as a vote.
        mFromType = getIntent().getIntExtra(Constant.FROM_TYPE, FROM_VOTE);
        mVoteId = getIntent().getStringExtra(Constant.VOTE_ID);
        mVoteTitle = getIntent().getStringExtra(Constant.VOTE_TITLE);
        // Without this, the URL would read "voteId=null" instead of "voteId=".
        if (mVoteId == null) {
            mVoteId = "";
        }
        initTitle();
        initWebView();
        loadPage();
    }

    private void initTitle() {
        setLeftImgBg(R.mipmap.iv_back_red);
        if (!StringUtil.isEmpty(mVoteTitle)) {
            setTitleTxt(mVoteTitle);
        } else {
            setTitleTxt(mFromType == FROM_RANK ? "排行榜详情" : "投票详情");
        }
        setRightImgBg(R.mipmap.iv_zhuanti);
    }

    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        mWebView = (CustomWebView) findViewById(R.id.webview_vote_detail);
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient());
    }

    private String getTgc() {
        return new TgcPref(mContext).getStringValue(Constant.TGC);
    }

    private void loadPage() {
        // Remembered so onResume can tell whether another user has logged in since.
        mLoadedTgc = getTgc();
        // Values are appended as they are. TGC "abc", vote "12" and ranking give
        // "…TGC=abc&voteId=12&fromType=1".
        String url = Constant.SERVER_URL + URLUtils.VOTE_DETAIL + "TGC=" + mLoadedTgc
                + "&voteId=" + mVoteId + "&fromType=" + mFromType;
        mWebView.loadUrl(url);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from the login screen: vote again as the new user.
        if (mLoadedTgc != null && !mLoadedTgc.equals(getTgc())) {
            loadPage();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the page's own history, then leaves the screen.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onLeftClick() {
        super.onLeftClick();
        finish();
    }

    @Override
    protected void onRightClick() {
        super.onRightClick();
        // A fresh entity on every tap. The handler reads the field, so a later tap replaces what a
        // pending share will send.
        mShareInfoEntity = new ShareInfoEntity();
        mShareInfoEntity.setTitle(mVoteTitle);
        mShareInfoEntity.setDesc(mVoteTitle);
        mShareInfoEntity.setUrl(URLUtils.SHARE_VOTE_URL + mVoteId);
        mShareInfoEntity.setImage(URLUtils.SHARE_IMG_URL);
        // The outcome of saving the image arrives on mShareHandler as message 0 or 1.
        CommonUtils.saveImageForShare(mShareInfoEntity.getImage(), mShareHandler);
    }

    /**
     * 0: the share image is saved, share with it; 1: share without it.
     */
    private Handler mShareHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    ShareUtil.share(mShareInfoEntity, VoteRankDetailActivity.this, true);
                    break;
                case 1:
                    ShareUtil.share(mShareInfoEntity, VoteRankDetailActivity.this, false);
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Drops pending share messages, so no share starts after the screen is gone.
        mShareHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
