/*
 * Main screen with four bottom tabs (home, discussion, batch, personal). A tab click recolors all
 * tab icons and labels, then in one committed transaction hides the other tab fragments and shows,
 * attaches or adds the chosen one in R.id.content, creating fragments lazily and tagging them with
 * the tabs' localized names. On create it reads intent extras to show an optional advertisement
 * overlay and asks UpDataPresenter to check for an update; upDateSuccess turns an update response
 * into a dialog that can lead to DownLoadActivity. A second back press within two seconds calls
 * the application's exit().
 */
package com.valrenix.wanshanghui.ui;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.WSHuiApplication;
import com.valrenix.wanshanghui.ui.batch.BatchFragment;
import com.valrenix.wanshanghui.ui.club.ClubFragment;
import com.valrenix.wanshanghui.ui.home.HomeFragment;
import com.valrenix.wanshanghui.ui.home.beans.UpdateVersionResp;
import com.valrenix.wanshanghui.ui.home.presenter.UpDataPresenter;
import com.valrenix.wanshanghui.ui.login.LoginActivity;
import com.valrenix.wanshanghui.ui.personal.PersonalFragment;
import com.valrenix.wanshanghui.ui.splash.activity.AdverDetailActivity;
import com.valrenix.wanshanghui.utils.PdmLog;
import com.valrenix.wanshanghui.utils.SecurityButton;
import com.valrenix.wanshanghui.utils.UserCache;
import com.valrenix.wanshanghui.utils.retrofitLib.download.DialogUtil;
import com.valrenix.wanshanghui.utils.retrofitLib.download.DownLoadActivity;
import com.valrenix.wanshanghui.utils.retrofitLib.download.UpdateAppDialogCallBack;

public class HomeFragmentActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout homeMenuMainRelative;//切换到首页
    private RelativeLayout homeMenuClubRelative;//切换到讨论区
    private RelativeLayout homeMenuMyRelative;//切换到我的
    private RelativeLayout homeMenuBatchRelative;//切换到批次

    private ImageView homeMainImg;
    private ImageView homeClubImg;
    private ImageView homeMyImg;
    private ImageView homeBatchImg;

    private TextView homeBatchTxt;
    private TextView homeMyTxt;
    private TextView homeMainTxt;
    private TextView homeClubTxt;

    /**
     * Scratch drawable reused by clearSelection and setSelection; each tab image gets a fresh
     * drawable from resources.
     */
    private Drawable drawable;

    private HomeFragment mainFragment;//首页
    private ClubFragment clubFragment;//讨论区
    private PersonalFragment personFragment;//我的
    private BatchFragment batchFragment;//批次

    private FragmentManager fragmentManager;
    /**
     * Transaction shared across one tab switch: setTabSelection begins it, detachFragment and
     * attachFragment queue onto it, and commitTransactions commits it.
     */
    private FragmentTransaction fragmentTransaction;
    private String curFragmentTag;
    /**
     * Fragment tags, one per tab, in the order set in init; detachFragment walks them to hide
     * every tab but the target, so a tag passed to setTabSelection must be one of these.
     */
    private String[] tags;

    /**
     * Square icon bounds applied to every tab drawable, computed in initView.
     */
    private Rect bounds;
    private Rect bigBounds;

    /**
     * Down time of the back press that opened the current two-second exit window.
     */
    private long downTime;//第一次返回按钮按下的时间
    /**
     * Set on the first back press and never cleared, so every later press is timed against
     * downTime.
     */
    private boolean isBack = false;    //返回按钮是否第一次被按下

    /**
     * Advertisement image URL; initView replaces it with the "logo" extra, which may be null,
     * before initAdver reads it.
     */
    private String logoStr ="";
    private RelativeLayout advertRLayout;
    private ImageView advertisementIv;
    private TextView secondTxt;
    private SecurityButton securityButton;
    private String adver_name="";
    private String adver_content="";


    private UpDataPresenter presenter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_home_fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = new UpDataPresenter(this);
        showToolBar(View.GONE);

        // Order matters: initView binds the views and reads the extras that initAdver and init
        // use.
        initView();
        initAdver();
        init();
        //检查是否有更新
        presenter.updateApp();

    }

    private void initAdver() {
        // "".equals(null) is false, so a null URL passes the first test and is rejected by the
        // second; only a non-empty URL shows the overlay.
        if(!"".equals(logoStr)&&logoStr!=null){
            advertRLayout.setVisibility(View.VISIBLE);
            // Picasso shows default_news_detail_image if the URL fails to load.
            Picasso.with(mContext).load(logoStr).error(R.mipmap.default_news_detail_image) .into(advertisementIv);

            securityButton.start();

            advertisementIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the name and content extras from this activity's intent on to the
                    // detail screen.
                    Intent intent=new Intent(mContext,AdverDetailActivity.class)
                            .putExtra("adver_name",adver_name)
                            .putExtra("adver_content",adver_content);
                    mContext.startActivity(intent);
                }
            });

            secondTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping secondTxt hides the overlay.
                    advertRLayout.setVisibility(View.GONE);
                }
            });


        }
    }

    private void initView() {
        // Each extra is null when the launching intent did not set it.
        logoStr = getIntent().getStringExtra("logo");
        adver_name=getIntent().getStringExtra("name");
        adver_content=getIntent().getStringExtra("content");

        // Icon side is five elevenths of general_bottom_height, computed in floats and then
        // truncated: a 55px dimension gives 25px, and 50px gives 22.727, which becomes 22.
        int widthLength = (int) (getResources().getDimension(R.dimen.general_bottom_height) / 11 * 5);
        int bigH = (int) (getResources().getDimension(R.dimen.bottom_bar_height)/5*4 / 168 * 149);
        int bigW = (int)(getResources().getDimension(R.dimen.bottom_bar_height)/5*4);

        bounds = new Rect(0, 0, widthLength, widthLength);
        bigBounds = new Rect(0, 0, bigW,bigH);

        homeMenuMainRelative = (RelativeLayout)findViewById(R.id.homeMenuMainRelative);
        // The discussion tab uses the homeMenuWorkbench* view ids; onClick and setSelection match
        // it by those ids.
        homeMenuClubRelative = (RelativeLayout)findViewById(R.id.homeMenuWorkbenchRelative);
        homeMenuMyRelative = (RelativeLayout)findViewById(R.id.homeMenuMyRelative);
        homeMenuBatchRelative = (RelativeLayout)findViewById(R.id.homeMenuBatchRelative);

        homeMainImg = (ImageView)findViewById(R.id.homeMainImg);
        homeClubImg = (ImageView)findViewById(R.id.homeWorkbenchImg);
        homeBatchImg = (ImageView)findViewById(R.id.homeBatchImg);
        homeBatchTxt = (TextView)findViewById(R.id.homeBatchTxt);
        homeMyImg = (ImageView)findViewById(R.id.homeMyImg);

        homeMainTxt = (TextView)findViewById(R.id.homeMainTxt);
        homeClubTxt = (TextView)findViewById(R.id.homeWorkbenchTxt);
        homeMyTxt = (TextView)findViewById(R.id.homeMyTxt);

        advertRLayout=(RelativeLayout)findViewById(R.id.advertRLayout);
        advertisementIv=(ImageView)findViewById(R.id.advertisementIv);
        secondTxt=(TextView)findViewById(R.id.secondTxt);
        securityButton=new SecurityButton(secondTxt,advertRLayout,4);




        // All four tabs route to onClick below.
        homeMenuMainRelative.setOnClickListener(this);
        homeMenuClubRelative.setOnClickListener(this);
        homeMenuBatchRelative.setOnClickListener(this);
        homeMenuMyRelative.setOnClickListener(this);
    }

    private void init() {

        // Localized tab names double as FragmentManager tags, so the four strings must differ from
        // each other.
        tags = new String[]{getString(R.string.home_menu_main_string),
                getString(R.string.home_menu_club_string),
                getString(R.string.home_menu_batch_string),
                getString(R.string.home_menu_my_string)
        };

        fragmentManager = getSupportFragmentManager();

        // Selecting the home tab here creates mainFragment, adds it to R.id.content and commits,
        // so the screen opens on home.
        setTabSelection(getString(R.string.home_menu_main_string));
        setTitleTxt(getString(R.string.home_menu_main_string));
        curFragmentTag = getString(R.string.home_menu_main_string);

        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.show(mainFragment);

    }

    @Override
    public void onClick(View v) {
        // Each tab hides the toolbar, sets its title and selects the tab; an unmatched view id
        // does nothing.
        switch (v.getId()){
            case R.id.homeMenuMainRelative:
                showToolBar(View.GONE);
                setTitleTxt(getString(R.string.home_menu_main_string));
                setTabSelection(getString(R.string.home_menu_main_string));
                break;
            case R.id.homeMenuWorkbenchRelative:
                showToolBar(View.GONE);
                setTitleTxt(getString(R.string.home_menu_club_string));
                setTabSelection(getString(R.string.home_menu_club_string));
                break;
            case R.id.homeMenuBatchRelative:
                // The batch tab needs a non-empty UserCache.UserDataCache; otherwise LoginActivity
                // opens, and the current tab and its highlight stay as they were.
                if (UserCache.UserDataCache.size()>0) {
                    showToolBar(View.GONE);
                    setTitleTxt(getString(R.string.home_menu_batch_string));
                    setTabSelection(getString(R.string.home_menu_batch_string));
                }else {
                    Intent intent=new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.homeMenuMyRelative:
                showToolBar(View.GONE);
                setTitleTxt(getString(R.string.home_menu_my_string));
                setTabSelection(getString(R.string.home_menu_my_string));
                break;
        }

    }
    /**
     * Resets all tab highlights, highlights the tab whose string equals tag, makes sure its
     * fragment field exists, then switches. An unknown tag clears every highlight, and getFragment
     * returns null, so every registered tab fragment is hidden and none is shown.
     */
    public void setTabSelection(String tag){

        clearSelection();

        // A fresh transaction for each switch; the queued hide, show, attach or add calls go into
        // it, and commitTransactions commits it.
        fragmentTransaction = fragmentManager.beginTransaction();
        if(TextUtils.equals(tag,getString(R.string.home_menu_main_string))){
            setSelection(R.id.homeMenuMainRelative);
            if (mainFragment == null) {
                mainFragment = new HomeFragment();//首页Fragmentation
            }

        }
        if(TextUtils.equals(tag,getString(R.string.home_menu_club_string))){
            setSelection(R.id.homeMenuWorkbenchRelative);
            if (clubFragment == null) {
                clubFragment = new ClubFragment();//讨论区的Fragmentation
            }
        }
        if(TextUtils.equals(tag,getString(R.string.home_menu_batch_string))){

            setSelection(R.id.homeMenuBatchRelative);
            if (batchFragment == null) {
                batchFragment = new BatchFragment();//批次Fragmentation
            }
        }
        if(TextUtils.equals(tag,getString(R.string.home_menu_my_string))){
            setSelection(R.id.homeMenuMyRelative);
            if (personFragment == null) {
                personFragment = new PersonalFragment();//我的Fragmentation
            }
        }
        switchFragment(tag);
    }

    /**
     * Hides the other tabs first, then shows, attaches or adds the target, so both changes land in
     * one commit.
     */
    private void switchFragment(String tag) {
        detachFragment(tag);
        attachFragment(R.id.content, getFragment(tag), tag);
        curFragmentTag = tag;
        commitTransactions();
    }

    private Fragment getFragment(String tag) {
        // A fragment already registered under tag, such as one the FragmentManager restored, wins
        // over the field instance.
        Fragment fragment = fragmentManager.findFragmentByTag(tag);

        if (fragment == null) {
            if(TextUtils.equals(tag,getString(R.string.home_menu_main_string))){
                if (mainFragment == null) {
                    mainFragment = new HomeFragment();
                }
                fragment = mainFragment;

            }else if(TextUtils.equals(tag,getString(R.string.home_menu_club_string))){
                if (clubFragment == null) {
                    clubFragment = new ClubFragment();
                }
                fragment = clubFragment;
            }
            else if(TextUtils.equals(tag,getString(R.string.home_menu_batch_string))){
                if (batchFragment == null) {
                    batchFragment = new BatchFragment();
                }
                fragment = batchFragment;
            }else if(TextUtils.equals(tag,getString(R.string.home_menu_my_string))){
                if (personFragment == null) {
                    personFragment = new PersonalFragment();
                }
                fragment = personFragment;
            }
        }

        return fragment;
    }

    /**
     * Picks the one operation the fragment's state needs: a hidden fragment is shown, a detached
     * one attached, and one never added is added into layout under tag. For example, the first
     * club visit adds clubFragment, and returning later finds it hidden and shows it. An added,
     * visible fragment gets no operation.
     */
    private void attachFragment(int layout, Fragment f, String tag) {
        if (f != null) {
            if (f.isHidden()) {
                fragmentTransaction.show(f);

            } else if (f.isDetached()) {
                fragmentTransaction.attach(f);

            } else if (!f.isAdded()) { // 新创建的Fragment
                fragmentTransaction.add(layout, f, tag);
            }
        }
    }

    /**
     * Hides, without detaching, each fragment registered under a tab tag other than tagCurrent;
     * the target is skipped so it is not hidden and shown in the same transaction, and detached
     * fragments are left alone.
     */
    private void detachFragment(String tagCurrent) {
        ensureTransaction();
        for (int i = 0; i < tags.length; i++) {
            Fragment oldFragment = fragmentManager.findFragmentByTag(tags[i]);
            if (oldFragment != null) {
                if (!oldFragment.isDetached()) {
                    if (!TextUtils.equals(tagCurrent, tags[i])) {
                        fragmentTransaction.hide(oldFragment);
                    }
                }
            }
        }
    }

    /**
     * Reuses the pending transaction, or begins one with a fade transition when none exists.
     */
    private FragmentTransaction ensureTransaction() {
        if (fragmentTransaction == null) {
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        }
        return fragmentTransaction;
    }

    private void commitTransactions() {
        // An empty transaction is not committed; commitAllowingStateLoss lets a switch made after
        // the state is saved go through instead of throwing, at the cost that this change can be
        // lost on restore.
        if (fragmentTransaction != null && !fragmentTransaction.isEmpty()) {
            fragmentTransaction.commitAllowingStateLoss();
        }
    }


    private void clearSelection(){
        // Sets every tab to its _nor icon and black text before setSelection highlights one.
        drawable = getResources().getDrawable(R.mipmap.icon_home_nor);
        drawable.setBounds(bounds);
        homeMainImg.setImageDrawable(drawable);
        homeMainTxt.setTextColor(getResources().getColor(R.color.black));

        drawable = getResources().getDrawable(R.mipmap.icon_discuss_nor);
        drawable.setBounds(bounds);
        homeClubImg.setImageDrawable(drawable);
        homeClubTxt.setTextColor(getResources().getColor(R.color.black));

        drawable = getResources().getDrawable(R.mipmap.icon_rank_nor);
        drawable.setBounds(bounds);
        homeBatchImg.setImageDrawable(drawable);
        homeBatchTxt.setTextColor(getResources().getColor(R.color.black));


        drawable = getResources().getDrawable(R.mipmap.icon_vote_nor);
        drawable.setBounds(bounds);
        homeMyImg.setImageDrawable(drawable);
        homeMyTxt.setTextColor(getResources().getColor(R.color.black));
    }

    private void setSelection(int id){
        // Gives one tab its _sel icon and tab_sel_color text; an id outside the four tabs changes
        // nothing.
        switch (id){
            case R.id.homeMenuMainRelative:
                drawable = getResources().getDrawable(R.mipmap.icon_home_sel);
                drawable.setBounds(bounds);
                homeMainImg.setImageDrawable(drawable);
                homeMainTxt.setTextColor(getResources().getColor(R.color.tab_sel_color));
                break;
            case R.id.homeMenuWorkbenchRelative:
                drawable = getResources().getDrawable(R.mipmap.icon_discuss_sel);
                drawable.setBounds(bounds);
                homeClubImg.setImageDrawable(drawable);
                homeClubTxt.setTextColor(getResources().getColor(R.color.tab_sel_color));
                break;
            case R.id.homeMenuBatchRelative:
                drawable = getResources().getDrawable(R.mipmap.icon_rank_sel);
                drawable.setBounds(bounds);
                homeBatchImg.setImageDrawable(drawable);
                homeBatchTxt.setTextColor(getResources().getColor(R.color.tab_sel_color));
                break;

            case R.id.homeMenuMyRelative:
                drawable = getResources().getDrawable(R.mipmap.icon_vote_sel);
                drawable.setBounds(bounds);
                homeMyImg.setImageDrawable(drawable);
                homeMyTxt.setTextColor(getResources().getColor(R.color.tab_sel_color));
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Double-press exit: a first back press shows a toast and records its down time, and a
        // later press within 2000 ms calls exit(). Example: a press at 1000 ms shows the toast,
        // and a press at 2500 ms (1500 apart) exits; a press at 3500 ms instead (2500 apart) shows
        // the toast again and restarts the window from 3500.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if(!isBack){
                showShortToast(getString(R.string.home_back));
                isBack=true;
                downTime = event.getDownTime();
                return true;
            }else{
                if(event.getDownTime() - downTime > 2 * 1000){
                    showShortToast(getString(R.string.home_back));
                    downTime = event.getDownTime();
                    return true;
                }
                // After exit(), the event still falls through to super.onKeyDown.
                WSHuiApplication.getApplication().exit();
            }
        }
        // Non-back keys reach the default handling unchanged.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Empty override of the persistable-bundle variant, so that variant stores nothing.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {

    }

    @Override
    protected void onRightClick() {
        super.onRightClick();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribes the presenter created in onCreate.
        presenter.unSubscribe();
    }


    public void netError(String msg) {
        showShortToast(msg);
    }

    public void upDateSuccess(UpdateVersionResp updateVersionResp) {
     // A forceUpdate of 1 calls doUpdate with isCancel true and 0 with isCancel false; any other
     // value shows no dialog.
     if (updateVersionResp.getData().getForceUpdate()==1){

         doUpdate(updateVersionResp.getData(),true);



     }else if (updateVersionResp.getData().getForceUpdate()==0){

         doUpdate(updateVersionResp.getData(),false);
     }

    }

    /**
     * data is final because the anonymous callback below reads it when the dialog asks for its
     * texts or reports a button click.
     */
    private void doUpdate(final UpdateVersionResp.DataBean data,boolean isCancel) {

        PdmLog.d("---download--url->"+data.getDownloadUrl());

        DialogUtil.showUpdateAppDialog(mContext, isCancel, new UpdateAppDialogCallBack(mContext) {



            @Override
            public String dialogVersionText() {
                return data.getRemark();
            }

            @Override
            public String dialogAppSizeText() {

                // Returns a version label rather than a size: a versionNo of 12 gives 版本号:12.
                return "版本号:"+data.getVersionNo();
            }

            @Override
            public void dialogUpdateBtnClick() {
                // Starts a download only for a non-empty URL; with a null or empty URL, the button
                // does nothing.
                if (!"".equals(data.getDownloadUrl())&&data.getDownloadUrl()!=null){
                    doDownLoadApp(data.getDownloadUrl());
                }


            }

            @Override
            public void dialogCancelBtnClick() {
                // Cancelling finishes this activity.
                finish();
            }
        });

    }

    private void doDownLoadApp(String downloadUrl) {
        // DownLoadActivity receives the URL under the "downloadUrl" extra.
        Intent intent = new Intent(mContext, DownLoadActivity.class)
                .putExtra("downloadUrl",downloadUrl);
        startActivity(intent);

    }

    /**
     * Ignores its argument and changes nothing on screen.
     */
    public void noUpdate(String s) {

    }
}
