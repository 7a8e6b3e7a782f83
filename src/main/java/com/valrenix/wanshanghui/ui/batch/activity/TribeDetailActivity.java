/*
 * Shows one branch's detail screen: a header with logo, name, two counts and a follow button,
 * above a four-tab pager of AllFragment pages. onCreate creates the presenter first and registers
 * a broadcast receiver for INTENT_NAME. It then reads the name, logo and id from the launching
 * intent, binds the views and requests the detail, and finally builds the pager. initTitle must
 * come before initView and initFragments, since both read title, logo_url and id.
 * setDetailSuccess, setSuccess and setError are the public methods that update the header and
 * follow button from a TribeDetailResp, a ConcernResp or a message.
 */
package com.valrenix.wanshanghui.ui.batch.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.WSHuiApplication;
import com.valrenix.wanshanghui.sharePref.TgcPref;
import com.valrenix.wanshanghui.ui.BaseActivity;
import com.valrenix.wanshanghui.ui.BaseFragment;
import com.valrenix.wanshanghui.ui.batch.beans.ConcernResp;
import com.valrenix.wanshanghui.ui.batch.beans.TribeDetailResp;
import com.valrenix.wanshanghui.ui.batch.fragment.AllFragment;
import com.valrenix.wanshanghui.ui.batch.presenter.TribeDetailPresenter;
import com.valrenix.wanshanghui.ui.home.adapter.BasePagerAdapter;
import com.valrenix.wanshanghui.ui.login.LoginActivity;
import com.valrenix.wanshanghui.utils.UserCache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lucode.hackware.magicindicator.ext.titles.ColorFlipPagerTitleView;

/**
 * 分部详情页面
 */
public class TribeDetailActivity extends BaseActivity {

    private MagicIndicator magicIndicator;
    private ViewPager mViewPager;

    private ImageView logoIv;
    private TextView nameTxt,themeTxt,themeTerDayTxt,focusBtn;

    /**
     * Tab titles. Index i pairs with the i-th AllFragment built in initFragments, whose codes run
     * 01, 02, 04, 27 in the same order.
     */
    private final String[] belongs = new String[]{"分部动态", "分部资讯", "沙龙预告", "沙龙精华"};
    private List<BaseFragment> dataList = new ArrayList<>();
    private List<String> mDataList = new ArrayList<>();
    /**
     * Overwritten in initTitle from the LOCAL_NAME and TRIBE_LOGO extras before initView or
     * initFragments read them.
     */
    private String title = "";
    private String logo_url = "";
    /**
     * Static, so every instance shares it and other classes can read it. Each onCreate overwrites
     * it with this launch's TRIBE_ID, and both the detail request and the follow request send its
     * current value.
     */
    public static String id = "";

    /**
     * Intent extra keys a caller sets when starting this activity: the display name, the logo URL
     * and the branch id.
     */
    public static final String LOCAL_NAME = "local_name";
    public static final String TRIBE_LOGO = "tribe_logo";
    public static final String TRIBE_ID = "TRIBE_ID";
    /**
     * Created together with the activity and never reassigned, so the null check in onDestroy
     * always passes. It is registered in onCreate and unregistered in onDestroy, so it lives
     * exactly as long as the activity.
     */
    private TribeBroadCastReceiver tribeReceiver = new TribeBroadCastReceiver();
    public static final String INTENT_NAME = "tribe_intent_name";
    private TribeDetailPresenter presenter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_local_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before initView runs, because initView sends the detail request
        // and installs a click handler that uses the presenter.
        presenter = new TribeDetailPresenter(this);
        initCastReceiver();
        initTitle();
        initView();
        initFragments();
        initPager();
    }

    private void initCastReceiver() {
        IntentFilter f = new IntentFilter();
        f.addAction(INTENT_NAME);
        registerReceiver(tribeReceiver, f);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (tribeReceiver != null) {
            unregisterReceiver(tribeReceiver);
        }
    }

    private void initView() {
        mViewPager = (ViewPager) findViewById(R.id.joinViewPager);
        magicIndicator = (MagicIndicator) findViewById(R.id.joinClubInd);
        logoIv = (ImageView) findViewById(R.id.logoIv);
        nameTxt = (TextView) findViewById(R.id.nameTxt);
        themeTxt = (TextView) findViewById(R.id.themeTxt);
        themeTerDayTxt = (TextView) findViewById(R.id.themeTerDayTxt);
        focusBtn = (TextView) findViewById(R.id.focusBtn);
        // The logo and the header name are applied only when non-empty; otherwise the layout's
        // defaults stay.
        if (!"".equals(logo_url)) {
            Picasso.with(mContext).load(logo_url).into(logoIv);
        }
        if (!"".equals(title)) {
            nameTxt.setText(title);
        }
        focusBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty UserCache.UserDataCache counts as signed in. In that case the follow
                // toggle is sent with the branch id and the stored user_tgc value; with no cached
                // user, the tap opens LoginActivity instead.
                if (UserCache.UserDataCache.size()>0){
                    TgcPref tgcPref = new TgcPref(mContext);
                    presenter.connerData(id,tgcPref.getStringValue("user_tgc"));
                }else {
                    Intent intent = new Intent(TribeDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        // Requests the branch detail as soon as the views are bound, passing the static id and the
        // stored user_tgc value. setDetailSuccess is the method that renders a TribeDetailResp.
        presenter.doTribeDtail(id,new TgcPref(mContext).getStringValue("user_tgc"));
    }

    @Override
    protected void onLeftClick() {
        super.onLeftClick();
        // Besides finishing, the activity removes itself from the application's activity list
        // through deleteActivity.
        finish();
        WSHuiApplication.getInstance().deleteActivity(this);
    }

    private void initFragments() {
        mDataList.clear();
        mDataList.addAll(Arrays.asList(belongs));
        // Every page is an AllFragment given the same logo and title, differing only in its code.
        // The codes line up with belongs; for example, index 2 is titled 沙龙预告 and gets code 04.
        dataList.add(AllFragment.newInstance(logo_url, title, "01"));
        dataList.add(AllFragment.newInstance(logo_url, title, "02"));
        dataList.add(AllFragment.newInstance(logo_url, title, "04"));
        dataList.add(AllFragment.newInstance(logo_url, title, "27"));
    }

    private void initPager() {
        // The pager and tab strip are wired as in BatchFragment, with red titles, a 15dp underline
        // and 15dp spacing. getSupportFragmentManager is used because the pages sit directly in
        // this activity.
        BasePagerAdapter pagerAdapter = new BasePagerAdapter(dataList, mDataList, getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);

        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setNormalColor(Color.parseColor("#222222"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#b0292d"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setLineWidth(UIUtil.dip2px(context, 15));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2f));
                indicator.setColors(Color.parseColor("#b0292d"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(mContext, 15);
            }
        });

        final FragmentContainerHelper fragmentContainerHelper = new FragmentContainerHelper(magicIndicator);
        fragmentContainerHelper.setInterpolator(new OvershootInterpolator(2.0f));
        fragmentContainerHelper.setDuration(300);
        // Only onPageSelected drives the underline, so it animates to the new tab with the 300 ms
        // overshoot once a page is selected.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                fragmentContainerHelper.handlePageSelected(position);
            }
        });
    }

    private void initTitle() {
        setLeftImgBg(R.mipmap.iv_back_red);
        title = getIntent().getStringExtra(LOCAL_NAME);
        logo_url = getIntent().getStringExtra(TRIBE_LOGO);
        id = getIntent().getStringExtra(TRIBE_ID);
        // An empty name falls back to the generic title 分部详情.
        if (!"".equals(title)) {
            setTitleTxt(title);
        } else {
            setTitleTxt("分部详情");
        }
    }

    public void setSuccess(ConcernResp resp) {
        // Code 0 marks the branch as followed: the button reads 已关注 in gray_99 and the follow
        // toast is shown. Any other code, for example 1, resets the button to 未关注 in white and
        // shows the unfollow toast.
        int code = resp.getData().getCodeX();
        if (code == 0) {
            focusBtn.setText("已关注");
            focusBtn.setTextColor(getResources().getColor(R.color.gray_99));
            showShortToast("关注成功");
        } else {
            focusBtn.setText("未关注");
            focusBtn.setTextColor(getResources().getColor(R.color.white));
            showShortToast("取消关注成功");
        }
    }

    /**
     * Only shows the message as a short toast; the follow button keeps its current state.
     */
    public void setError(String msg) {
        showShortToast(msg);
    }

    public void setDetailSuccess(TribeDetailResp resp) {
        TribeDetailResp.DataBeanX.DataBean beanX = resp.getData().getData();
        // isFlag 1 shows the followed state and 0 the unfollowed one. Any other value leaves the
        // button's text and color as they were.
        int isFlag = beanX.getIsFlag();
        if (isFlag == 0) {
            focusBtn.setText("未关注");
            focusBtn.setTextColor(getResources().getColor(R.color.white));
        } else if (isFlag == 1) {
            focusBtn.setText("已关注");
            focusBtn.setTextColor(getResources().getColor(R.color.gray_99));
        }
        // The counts are ints, so concatenating them with an empty string turns them into text.
        // Passing an int alone would make setText treat it as a string resource id.
        themeTxt.setText(""+beanX.getTopicCount());
        themeTerDayTxt.setText(""+beanX.getTribeDateSize());
    }

    class TribeBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
        }

    }

}
