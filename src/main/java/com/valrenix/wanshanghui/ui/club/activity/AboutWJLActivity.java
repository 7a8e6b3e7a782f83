/*
 * Shows a menu screen with three rows, each opening another screen when tapped: the introduction
 * page, the development-history page and the discussion-topic list. onCreate calls initView, which
 * finds the rows, then initEvent, which registers this activity as their shared click listener, so
 * initView must run first. The history row depends on UserCache.UserDataCache: when it holds no
 * entry, LoginActivity opens instead.
 */
package com.valrenix.wanshanghui.ui.club.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.ui.BaseActivity;
import com.valrenix.wanshanghui.ui.login.LoginActivity;
import com.valrenix.wanshanghui.utils.UserCache;

/*
 *关于万商
 */
public class AboutWJLActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout mRlIntroduce;
    private RelativeLayout mRlDevelopment;
    private RelativeLayout mRLDiscussList;//历次研讨话题列表

    @Override
    protected int getContentViewId() {
        return R.layout.activity_about_wjl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        initEvent();
    }

    private void initView() {
        setLeftImgBg(R.mipmap.iv_back_red);
        setTitleTxt("关于万商");
        mRlIntroduce = (RelativeLayout) findViewById(R.id.rl_introduce_wjl);
        mRlDevelopment = (RelativeLayout) findViewById(R.id.rl_develop_history);
        mRLDiscussList = (RelativeLayout) findViewById(R.id.rl_discuss_list);
    }

    private void initEvent() {
        // All three rows share this activity as their listener, and onClick tells them apart by
        // view id.
        mRlIntroduce.setOnClickListener(this);
        mRlDevelopment.setOnClickListener(this);
        mRLDiscussList.setOnClickListener(this);
    }

    @Override
    protected void onLeftClick() {
        super.onLeftClick();
        finish();
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.rl_introduce_wjl:
                intent = new Intent(this, IntroduceWJLActivity.class);
                break;
            case R.id.rl_develop_history:
                // An empty cache opens LoginActivity rather than DevelopmentActivity, whose
                // request reads the first cached entry when one exists.
                if (UserCache.UserDataCache.size() > 0) {
                    intent = new Intent(this, DevelopmentActivity.class);
                } else {
                    intent = new Intent(this, LoginActivity.class);
                }
                break;
            case R.id.rl_discuss_list:
                intent = new Intent(this, DiscussHistoryActivity.class);
                break;
            default:
                break;
        }
        startActivity(intent);
    }

}
