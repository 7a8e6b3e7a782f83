/*
 * Shows the user's profile header and a set of menu rows. On each resume it reads
 * UserCache.UserDataCache: when that is null or empty it shows a "not logged in" placeholder, and
 * otherwise it fills in the nickname, an avatar loaded with Picasso, the level name, a level icon
 * and a header background chosen by level code. The levelCode field remembers the code last drawn,
 * so the level-dependent views are redrawn only when the code changes. Taps go to LoginActivity
 * while the cache is empty; otherwise each row opens its own activity. PersonalPresenter is built
 * with this fragment and reports failures back through getUserInfoFail.
 */
package com.valrenix.wanshanghui.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.ui.BaseFragment;
import com.valrenix.wanshanghui.ui.login.LoginActivity;
import com.valrenix.wanshanghui.ui.personal.activity.CollectWatchHistoryActivity;
import com.valrenix.wanshanghui.ui.personal.activity.PersonSettingActivity;
import com.valrenix.wanshanghui.ui.personal.activity.VIPVoteListActivity;
import com.valrenix.wanshanghui.ui.personal.activity.VideoListActivity;
import com.valrenix.wanshanghui.ui.personal.activity.VoteToVIPActivity;
import com.valrenix.wanshanghui.ui.personal.beans.UserInfoResp;
import com.valrenix.wanshanghui.ui.personal.presenter.PersonalPresenter;
import com.valrenix.wanshanghui.utils.CommonUtils;
import com.valrenix.wanshanghui.utils.Constant;
import com.valrenix.wanshanghui.utils.StringUtil;
import com.valrenix.wanshanghui.utils.UserCache;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 我的界面
 */

public class PersonalFragment extends BaseFragment implements View.OnClickListener{

    //我的界面成员变量的声明
    private RelativeLayout rl_person_info;
    private RelativeLayout rl_person_store , rl_person_history;
    private RelativeLayout rl_vip_center ,rl_about_wjl , rl_vip_vote;
    private LinearLayout ll_vip ;
    private CircleImageView iv_vip_person;
    private ImageView iv_vip_type ,iv_head_area;
    private TextView tv_vip_type ,tv_person_name;

    /**
     * Holds the level code the header was last drawn for. Because it starts at "-1", the first
     * updateView call with a server code such as "01" sees a difference and draws the level views.
     */
    private String levelCode = "-1";
    private PersonalPresenter presenter;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_personal_layout;
    }

    /**
     * The presenter is created before the views are set up. initView must run before initListener,
     * because the listeners are attached to the fields that initView fills.
     */
    @Override
    public void onViewInitialized(View view, Bundle savedInstanceState) {
        presenter = new PersonalPresenter(this);
        initView(view);
        initListener();
    }

    private void initView(View view){
        iv_vip_person = (CircleImageView) view.findViewById(R.id.iv_vip_icon);
        tv_person_name = (TextView) view.findViewById(R.id.tv_vip_name);
        tv_vip_type = (TextView) view.findViewById(R.id.tv_vip_type);
        iv_vip_type = (ImageView) view.findViewById(R.id.iv_vip_type);
        rl_person_info = (RelativeLayout) view.findViewById(R.id.rl_person_info);
        rl_person_store = (RelativeLayout) view.findViewById(R.id.rl_person_store);
        rl_person_history = (RelativeLayout) view.findViewById(R.id.rl_person_history);
        rl_vip_center = (RelativeLayout) view.findViewById(R.id.rl_person_vip);
        rl_about_wjl = (RelativeLayout) view.findViewById(R.id.rl_about_wjl);
        ll_vip = (LinearLayout) view.findViewById(R.id.ll_vip);
        iv_head_area = (ImageView) view.findViewById(R.id.iv_head_area);
        rl_vip_vote = (RelativeLayout) view.findViewById(R.id.vip_vote);
    }

    private void initListener() {
        ll_vip.setOnClickListener(this);
        rl_person_info.setOnClickListener(this);
        rl_person_store.setOnClickListener(this);
        rl_person_history.setOnClickListener(this);
        rl_vip_center.setOnClickListener(this);
        rl_about_wjl.setOnClickListener(this);
        rl_vip_vote.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A null or empty cache counts as logged out. This check runs on every resume, so a login
        // or logout on another screen shows up when the user comes back here.
        if(UserCache.UserDataCache == null || UserCache.UserDataCache.size() <= 0){
            setViewTemp();
        }else{
            // Both level views are made visible again here, since an earlier logged-out resume may
            // have hidden them in setViewTemp.
            iv_vip_type.setVisibility(View.VISIBLE);
            tv_vip_type.setVisibility(View.VISIBLE);
            updateView();//更新界面
        }
    }

    /**
     * 未登录时，更新View用于显示的临时数据
     */
    private void setViewTemp (){
        // Placeholder state: the default avatar, a fixed "未登录" name, and the level icon and text
        // hidden with INVISIBLE, so the layout keeps their space.
        iv_vip_person.setImageResource(R.mipmap.person_man);
        tv_person_name.setText("未登录");
        iv_vip_type.setVisibility(View.INVISIBLE);
        tv_vip_type.setVisibility(View.INVISIBLE);
    }

    /**
     * 更新view用于显示的数据
     */
    private void updateView(){
        // Only the first cached entry is read. onResume calls this method only after it has
        // checked that the cache is non-null and non-empty.
        UserInfoResp.DataBean entity = UserCache.UserDataCache.get(0).getData();
        tv_person_name.setText(entity.getNickname());
        // Picks the fallback avatar from sex: 2 selects person_male and any other value keeps
        // person_man. For example, sex 0 or 1 both give person_man.
        int defaultHead = R.mipmap.person_man;
        if(entity.getSex() == 1)
            defaultHead = R.mipmap.person_man;
        else if(entity.getSex() == 2)
            defaultHead = R.mipmap.person_male;
        // An empty head URL sets the fallback avatar directly. Otherwise Picasso shows the
        // fallback while the image loads and again if the load fails.
        if(StringUtil.isEmpty(entity.getHead()))
            iv_vip_person.setImageResource(defaultHead);
        else
            Picasso.with(getActivity())
                    .load(entity.getHead())
                    .placeholder(defaultHead)
                    .error(defaultHead)
                    .into(iv_vip_person);

        // The level views are redrawn only when the code differs from the one stored. For example,
        // a first resume with "01" against "-1" redraws them, and a later resume that still has
        // "01" skips this block and leaves the earlier images in place.
        if(!entity.getLevelCode().equals(levelCode)){
            levelCode = entity.getLevelCode();
            tv_vip_type.setText(entity.getLevelName());
            // Codes "00", "90", "91" and "92" always show the no_kaitong icon, whatever iconPath
            // holds. Any other code loads iconPath, with no_kaitong as placeholder and error
            // image, or shows no_kaitong directly when the path is empty.
            if(entity.getLevelCode().equals("00") || entity.getLevelCode().equals("90") || entity.getLevelCode().equals("91") || entity.getLevelCode().equals("92"))
                iv_vip_type.setImageResource(R.mipmap.no_kaitong);
            else {
                if (StringUtil.isEmpty(entity.getIconPath()))
                    iv_vip_type.setImageResource(R.mipmap.no_kaitong);
                else
                    Picasso.with(getActivity())
                            .load(entity.getIconPath())
                            .placeholder(R.mipmap.no_kaitong)
                            .error(R.mipmap.no_kaitong)
                            .into(iv_vip_type);
            }
            //设置头部背景
            if("01".equals(entity.getLevelCode())) {
                // Codes "01" to "04" each have their own header image. Every branch resizes the
                // image to Constant.displayWidth by the value CommonUtils.px returns for 244, and
                // shows iv_bg_00 while it loads.
                Picasso.with(getActivity())
                        .load(R.mipmap.iv_bg_01)
                        .placeholder(R.mipmap.iv_bg_00)
                        .resize(Constant.displayWidth, CommonUtils.px(getActivity(), 244))
                        .into(iv_head_area);
            }else if ("02".equals(entity.getLevelCode())) {
                Picasso.with(getActivity())
                        .load(R.mipmap.iv_bg_02)
                        .placeholder(R.mipmap.iv_bg_00)
                        .resize(Constant.displayWidth, CommonUtils.px(getActivity(), 244))
                        .into(iv_head_area);
            }else if ("03".equals(entity.getLevelCode())) {
                Picasso.with(getActivity())
                        .load(R.mipmap.iv_bg_03)
                        .placeholder(R.mipmap.iv_bg_00)
                        .resize(Constant.displayWidth, CommonUtils.px(getActivity(), 244))
                        .into(iv_head_area);
            }else if ("04".equals(entity.getLevelCode())) {
                Picasso.with(getActivity())
                        .load(R.mipmap.iv_bg_04)
                        .placeholder(R.mipmap.iv_bg_00)
                        .resize(Constant.displayWidth, CommonUtils.px(getActivity(), 244))
                        .into(iv_head_area);
            }else {
                // Any code other than "01" to "04", including "00" and the 9x codes, falls back to
                // the iv_bg_00 background.
                Picasso.with(getActivity())
                        .load(R.mipmap.iv_bg_00)
                        .placeholder(R.mipmap.iv_bg_00)
                        .resize(Constant.displayWidth, CommonUtils.px(getActivity(), 244))
                        .into(iv_head_area);
            }

        }
    }

    @Override
    public void onClick(View v) {
        // While logged out, every row opens LoginActivity and the method returns before the
        // switch, so none of the screens below can be reached.
        if(UserCache.UserDataCache == null || UserCache.UserDataCache.size() <= 0 ){
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
            return;
        }
        switch (v.getId()){
            // The ll_vip header area and the rl_person_info row both open PersonSettingActivity.
            case R.id.ll_vip :
                Intent intentPerson = new Intent(getActivity(), PersonSettingActivity.class);
                startActivity(intentPerson);
                break;
            case R.id.rl_person_info://个人信息
                Intent intent2 = new Intent(getActivity(), PersonSettingActivity.class);
                startActivity(intent2);
                break;
            case R.id.rl_person_store://视频收藏
                Intent intent = new Intent(getActivity(), CollectWatchHistoryActivity.class);
                // The "fromType" extra chooses the mode of CollectWatchHistoryActivity, "store"
                // for collected videos and "history" for watch records. That activity compares the
                // string exactly when it sets its title.
                intent.putExtra("fromType" , "store");
                startActivity(intent);
                break;
            case R.id.rl_person_history://观看记录
                Intent intent1 = new Intent(getActivity(), CollectWatchHistoryActivity.class);
                intent1.putExtra("fromType" , "history");
                startActivity(intent1);
                break;
            // The row with id rl_person_vip, held in the field rl_vip_center, opens
            // VideoListActivity.
            case R.id.rl_person_vip:
                Intent intent3 = new Intent(getActivity(), VideoListActivity.class);
                startActivity(intent3);
                break;
            case R.id.rl_about_wjl:
                Intent intent4 = new Intent(getActivity(), VoteToVIPActivity.class);
                startActivity(intent4);
                break;
            case R.id.vip_vote://vip投票
                Intent intent5 = new Intent(getActivity(), VIPVoteListActivity.class);
                startActivity(intent5);
                break;
            default:
                break;
        }
    }

    public void getUserInfoSuccess(UserInfoResp resp) {

    }

    /**
     * The presenter calls this on failure, and its message is shown as a short toast.
     */
    public void getUserInfoFail(String msg) {
        showShortToast(msg);
    }
}
