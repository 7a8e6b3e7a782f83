/*
 * Comment-writing screen that sends typed text and emoji to the server through
 * SendCommentPresenter. onCreate reads the target id and the reply flag from the launching Intent,
 * then finds the views before wiring listeners and the emoji pager, because both of those use the
 * views. Sending disables the send button until sendCommentSuccess or sendCommentFail re-enables
 * it. Success returns RESULT_OK and closes the screen, while failure keeps it open with the typed
 * text intact.
 */
package com.valrenix.wanshanghui.ui.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.ui.BaseActivity;
import com.valrenix.wanshanghui.ui.personal.adapter.EmojiVpAdapter;
import com.valrenix.wanshanghui.ui.personal.beans.NormalResp;
import com.valrenix.wanshanghui.ui.personal.presenter.SendCommentPresenter;
import com.valrenix.wanshanghui.utils.CommonUtils;
import com.valrenix.wanshanghui.utils.StringUtil;
import com.valrenix.wanshanghui.utils.UserCache;

import java.util.List;
import java.util.regex.Pattern;

public class EditConmentActivity extends BaseActivity {

    private EditText et_conment;
    private ImageView iv_emoji;
    private TextView tv_send;
    private ViewPager mVpEmoji;
    private GridView mEmojiPageIndicator;
    private RelativeLayout mRlEmojiView;
    /**
     * Id passed as the first argument of every send. It comes from the "masterId" extra, so it is
     * null if the launching Intent omits that extra.
     */
    private String masterId = "";
    private List<GridView> mLvEmojiPage;
    private int mEmojiPageIndex = 0;
    private Pattern EMOTION_URL = Pattern.compile("\\[(\\S+?)\\]");
    private LinearLayout ll_indicator;
    private int PageCount;
    private SendCommentPresenter mPresenter;
    /**
     * Reply mode flag, read once in initIntent. When true, createCommentId is sent as the last
     * argument of sendComment; otherwise an empty string goes there.
     */
    private boolean isReplyChildComment = false;
    /**
     * Filled from the "toUserId" extra and only in reply mode; in normal mode it stays an empty
     * string.
     */
    private String createCommentId = "";

    @Override
    protected int getContentViewId() {
        return R.layout.activity_edit_conment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any listener can trigger sendConment. The two public callbacks below are
        // the result paths of a send.
        mPresenter = new SendCommentPresenter(this);
        initIntent();
        initTitle();
        initView();
        initEvent();
        initEmojiPage();
    }

    private void initTitle() {
        setLeftImgBg(R.mipmap.iv_back_red);
        setTitleTxt("写评论");
    }

    private void initIntent() {
        Intent intent = getIntent();
        masterId = intent.getStringExtra("masterId");
        isReplyChildComment = intent.getBooleanExtra("isReplyChildComment", false);
        if (isReplyChildComment) {
            createCommentId = intent.getStringExtra("toUserId");
        }
    }

    private void initView() {
        et_conment = (EditText) findViewById(R.id.et_conment);
        et_conment.setFocusable(true);
        iv_emoji = (ImageView) findViewById(R.id.iv_emoji);
        tv_send = (TextView) findViewById(R.id.tv_send);
        mVpEmoji = (ViewPager) findViewById(R.id.vp_emoji);
        ll_indicator = (LinearLayout) findViewById(R.id.ll_indicator);
        mRlEmojiView = (RelativeLayout) findViewById(R.id.rl_emoji_view);
    }

    private void initEvent() {
        et_conment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the text field closes the emoji panel so the keyboard and panel do not
                // stack. Returning false leaves the touch to the EditText, so cursor placement and
                // the keyboard still work.
                CommonUtils.animateCollapsing(mRlEmojiView);
                return false;
            }
        });
        iv_emoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden first so the panel is never shown together with the soft
                // keyboard.
                CommonUtils.hideSoft(EditConmentActivity.this);
                if (mRlEmojiView.getVisibility() == View.VISIBLE) {
                    CommonUtils.animateCollapsing(mRlEmojiView);
                } else {
                    CommonUtils.animateExpanding(mRlEmojiView);
                }
            }
        });
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtil.isEmpty(et_conment.getText().toString())) {
                    showShortToast("请输入评论内容");
                } else {
                    sendConment(et_conment.getText().toString());
                    // Disabled until a callback re-enables it, so repeated taps cannot send
                    // duplicate comments while a request is in flight.
                    tv_send.setEnabled(false);
                    CommonUtils.hideSoft(EditConmentActivity.this);
                }
            }
        });
    }

    private void initEmojiPage() {
        EmojiVpAdapter adapter = new EmojiVpAdapter(this);
        mVpEmoji.setAdapter(adapter);
        adapter.setOnEmojiClickListener(new EmojiVpAdapter.OnEmojiClickListener() {
            @Override
            public void onClick(String emoji) {
                // The adapter reports its delete cell as "del". A synthetic DEL key-down makes the
                // EditText remove the character before the cursor, just as the keyboard's
                // backspace does.
                if ("del".equals(emoji)) {
                    KeyEvent keyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                    et_conment.onKeyDown(KeyEvent.KEYCODE_DEL, keyEventDown);
                } else {
                    // Appends at the end of the text, not at the cursor position.
                    et_conment.append(emoji);
                }
            }
        });
        mVpEmoji.setCurrentItem(0);
        // Binds the page indicator dots in ll_indicator to the pager, so they follow page swipes.
        adapter.setupWithPagerPoint(mVpEmoji, ll_indicator);
    }

    private void sendConment(String s) {
        showLoadingDialog("");
        // The token comes from the first cached user entry, or an empty string when the cache is
        // empty. The reply target id is passed only in reply mode.
        mPresenter.sendComment(masterId, UserCache.UserDataCache.size() > 0 ?
                UserCache.UserDataCache.get(0).getData().getTgc() : "", s, isReplyChildComment ? createCommentId : "");
    }

    public void sendCommentSuccess(NormalResp resp) {
        dismissLoadingDialog();
        showShortToast("评论成功");
        tv_send.setEnabled(true);
        // Tells the launching activity the comment was posted before this screen closes.
        setResult(RESULT_OK);
        finish();
    }

    public void sendCommentFail(String fail) {
        dismissLoadingDialog();
        showShortToast(fail);
        tv_send.setEnabled(true);
    }

    @Override
    protected void onLeftClick() {
        super.onLeftClick();
        finish();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A press on the background hides the keyboard, but only while some view holds focus and
        // is attached to a window.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                CommonUtils.hideSoft(this);
            }
        }
        return super.onTouchEvent(event);
    }
}
