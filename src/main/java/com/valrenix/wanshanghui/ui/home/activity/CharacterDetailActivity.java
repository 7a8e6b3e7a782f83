/*
 * Shows one tribe's profile header and, while the tribe is followed, a paged list of its topics.
 * onCreate reads the launch extras and asks the presenter for the header. doTitleSuccess fills the
 * header and requests the first page, which arrives in getDataSuccess or doFailed. The follow
 * button and a long press on the header both call presenter.connerData, and connerSuccess switches
 * the screen between followed and unfollowed, writes that state into CharacterFragment's list and
 * reloads. The pull listeners and these callbacks share currentPage, totalPage, mData and posi.
 */
package com.valrenix.wanshanghui.ui.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valrenix.apprepushlibrary.HeaderAndFooter.OnItemClickListener;
import com.valrenix.apprepushlibrary.MySwipeRecyclerView.SwipeRecyclerView;
import com.valrenix.apprepushlibrary.PullToLoad.OnLoadListener;
import com.valrenix.apprepushlibrary.PullToRefresh.OnRefreshListener;
import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.WSHuiApplication;
import com.valrenix.wanshanghui.sharePref.TgcPref;
import com.valrenix.wanshanghui.ui.BaseActivity;
import com.valrenix.wanshanghui.ui.batch.beans.TribeDetailResp;
import com.valrenix.wanshanghui.ui.home.adapter.CharacterDetailAdapter;
import com.valrenix.wanshanghui.ui.home.beans.CharacterResp;
import com.valrenix.wanshanghui.ui.home.beans.DetailResp;
import com.valrenix.wanshanghui.ui.home.beans.TribeConnerResp;
import com.valrenix.wanshanghui.ui.home.fragment.CharacterFragment;
import com.valrenix.wanshanghui.ui.home.presenter.CharacterDetailPresenter;
import com.valrenix.wanshanghui.ui.login.LoginActivity;
import com.valrenix.wanshanghui.utils.UserCache;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class CharacterDetailActivity extends BaseActivity {

    private RelativeLayout rlTile;
    private CircleImageView iv_image;
    private TextView tv_name;
    /**
     * Static, so one value is shared by every instance of this screen and is readable elsewhere
     * through getReadCount. initTitle seeds it from the launch extra, and doTitleSuccess
     * overwrites it with the header's count after displaying the old one.
     */
    private static int readCount = -1;
    private TextView tv_follow;
    private String isFollow;
    private TextView tv_topic_count;
    private TextView tv_content;
    private TextView conment_num_activity;
    private TextView read_num_activity;
    private SwipeRecyclerView srv_interest_list;
    private int currentPage = 1;
    /**
     * Stays -1 until the first page arrives; getDataSuccess compares currentPage against it to
     * decide whether the list can load more.
     */
    private int totalPage = -1;
    private String title = "";
    private int topicCount = 0;
    private String imageUrl;
    private CharacterDetailPresenter presenter;
    private String content;
    private int chatCount = 0;
    private int position;
    private LinearLayout ll_topic;
    /**
     * Position of the row last opened from the list, or -1. onResume uses it, and each new page
     * resets it because row positions may shift.
     */
    private int posi = -1;

    public static int getReadCount() {
        return readCount;
    }

    public static void setReadCount(int readCount) {
        CharacterDetailActivity.readCount = readCount;
    }

    private List<DetailResp.DataBeanX.DataBean> mData = new ArrayList<>();

    public void setData(List<DetailResp.DataBeanX.DataBean> data) {
        mData.clear();
        this.mData.addAll(data);
    }

    /**
     * False until the first onResume has run, so the resume right after onCreate leaves the
     * adapter alone.
     */
    private boolean isReLoad = false;
    private String id;
    private CharacterDetailAdapter adapter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_character_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: initTitle must set id before initView asks the presenter for the header,
        // and the presenter must already exist at that point.
        presenter = new CharacterDetailPresenter(this);
        initTitle();
        initView();
        initListener();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Only a later resume, such as returning from NewsDetailActivity, passes the opened row's
        // position to adapter.setReadCountPosi.
        if (isReLoad) {
            if (posi != -1) {
                adapter.setReadCountPosi(posi);
            }
        }
        isReLoad = true;
    }

    private void initListener() {
        srv_interest_list.getRecyclerView().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onStartRefreshing() {
                // After a one-second delay the list restarts from page 1; the true flag makes
                // getDataSuccess hand the page to setmDataRefresh.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        currentPage = 1;
                        initData(currentPage, title, id, true);
                    }

                }, 1000);
            }
        });
        srv_interest_list.getRecyclerView().setOnLoadListener(new OnLoadListener() {
            @Override
            public void onStartLoading(int type) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page is advanced before the request. If the request fails,
                        // doFailed rolls it back, so the next load asks for the same page.
                        currentPage++;
                        initData(currentPage, title, id, false);
                    }
                }, 1000);
            }
        });

        // From here on the adapter field refers to this instance, which is set on the inner
        // recycler view; the click handler, onResume and the data callbacks all use it.
        adapter = new CharacterDetailAdapter(mContext);
        srv_interest_list.getRecyclerView().setAdapter(adapter);
        srv_interest_list.getRecyclerView().setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                posi = position;
                // The read count is raised locally and the row redrawn before the detail screen
                // opens, so the list shows the new count without a reload.
                DetailResp.DataBeanX.DataBean bean = adapter.getData().get(position);
                bean.setReadCount(bean.getReadCount() + 1);
                adapter.notifyItemChanged(position, bean);
                Intent intent = new Intent(mContext, NewsDetailActivity.class);
                intent.putExtra("newsId", adapter.getData().get(position).getId());
                startActivity(intent);
            }
        });
        rlTile.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press acts only while the topic section is visible, that is, while the
                // tribe is followed; returning false otherwise leaves the press unconsumed.
                if (ll_topic.getVisibility() == View.VISIBLE) {
                    // A non-empty user cache counts as logged in. The stored user_tgc value goes
                    // with the request, and a guest is sent to LoginActivity instead.
                    if (UserCache.UserDataCache.size() > 0) {
                        showLoadingDialog("");
                        presenter.connerData(id, new TgcPref(mContext).getStringValue("user_tgc"));
                    } else {
                        Intent intent = new Intent(CharacterDetailActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    private void initData(int currentPage, String title, String id, boolean isRefresh) {
        presenter.getDetailData(currentPage, title, id, isRefresh);

    }

    private void initView() {
        rlTile = (RelativeLayout) findViewById(R.id.rl_title);
        iv_image = (CircleImageView) findViewById(R.id.iv_image);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_follow = (TextView) findViewById(R.id.tv_follow);
        tv_content = (TextView) findViewById(R.id.tv_content);
        conment_num_activity = (TextView) findViewById(R.id.conment_num_activity);
        read_num_activity = (TextView) findViewById(R.id.read_num_activity);
        srv_interest_list = (SwipeRecyclerView) findViewById(R.id.srv_interest_list);
        ll_topic = (LinearLayout) findViewById(R.id.ll_topic);
        tv_topic_count = (TextView) findViewById(R.id.tv_topic_count);
        adapter = new CharacterDetailAdapter(mContext);
        srv_interest_list.setAdapter(adapter);
        tv_follow.setOnClickListener(onCLickListener);

        presenter.getTitleData(id);
    }

    private void initTitle() {
        // Missing extras fall back to the defaults given for numbers and to null for strings, so
        // title can become null despite its empty default.
        position = getIntent().getIntExtra("position", -1);
        title = getIntent().getStringExtra("name");
        isFollow = getIntent().getStringExtra("isFollow");
        topicCount = getIntent().getIntExtra("topicCount", 0);
        imageUrl = getIntent().getStringExtra("imageUrl");
        content = getIntent().getStringExtra("content");
        chatCount = getIntent().getIntExtra("chatCount", -1);
        id = getIntent().getStringExtra("id");
        readCount = getIntent().getIntExtra("readCount", -1);
        setTitleTxt("万商人物");
        setLeftImgBg(R.mipmap.iv_back_red);
    }

    public void getDataSuccess(DetailResp resp, boolean isFresh) {
        // A new page may move rows, so a pending read-count position from an earlier click is
        // dropped.
        posi = -1;
        dismissLoadingDialog();
        setData(resp.getData().getData());
        srv_interest_list.getRecyclerView().pullComplete(isFresh);
        totalPage = resp.getData().getTotalPage();
        // When the tribe is not followed, the topic section is hidden and the page just received
        // is discarded, so the empty view appears instead.
        if (ll_topic.getVisibility() == View.GONE) {
            mData.clear();
        }
        if (isFresh) {
            adapter.setmDataRefresh(mData);
        } else {
            adapter.setmDataLoad(mData);
        }
        // Example: with totalPage 3, page 3 gives 3 >= 3 and the footer reports no more, while
        // page 2 leaves loading open. A totalPage of 0 ends loading at page 1.
        if (currentPage >= totalPage) {
            srv_interest_list.getRecyclerView().setNoMore(true);
        } else {
            srv_interest_list.getRecyclerView().setNoMore(false);
        }
        if (mData.size() == 0) {
            srv_interest_list.setNoDataViewVisible(true);
            srv_interest_list.getRecyclerView().setLoadViewVisible(false);
        } else {
            srv_interest_list.setNoDataViewVisible(false);
            srv_interest_list.getRecyclerView().setLoadViewVisible(true);
        }
    }

    /**
     * Stops the loading dialog and the pull animation. The list is left unchanged; a failed
     * load-more takes back the page it had advanced.
     */
    public void doFailed(boolean isFresh) {
        dismissLoadingDialog();
        srv_interest_list.getRecyclerView().pullComplete(isFresh);
        if (!isFresh) {
            currentPage--;
        }
    }

    @Override
    protected void onLeftClick() {
        super.onLeftClick();
        finish();
        WSHuiApplication.getInstance().deleteActivity(this);
    }

    /**
     * The follow button's handler: a logged-in user sends the request with the stored user_tgc
     * value, and a guest goes to LoginActivity. Unlike the long press, it shows no loading dialog
     * first.
     */
    private View.OnClickListener onCLickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (UserCache.UserDataCache.size() > 0) {
                presenter.connerData(id, new TgcPref(mContext).getStringValue("user_tgc"));
            } else {
                Intent intent = new Intent(CharacterDetailActivity.this, LoginActivity.class);
                startActivity(intent);
            }

        }
    };
    private static int ConnerFlag = -1;

    public static int getConnerFlag() {
        return ConnerFlag;
    }

    public static void setConnerFlag(int connerFlag) {
        ConnerFlag = connerFlag;
    }

    /**
     * The response code alone picks the outcome. "0" shows the followed state and reloads from
     * page 1; any other code shows the unfollowed state and empties the list. The code is compared
     * as text, so an int or a string 0 both match.
     */
    public void connerSuccess(TribeConnerResp resp) {
        dismissLoadingDialog();
        if (String.valueOf(resp.getData().getCode()).equals("0")) {
            markInSectionList("1");
            ll_topic.setVisibility(View.VISIBLE);
            tv_follow.setVisibility(View.GONE);
            tv_topic_count.setText("" + topicCount);
            currentPage = 1;
            initData(currentPage, title, id, true);

        } else {
            markInSectionList("0");
            ll_topic.setVisibility(View.GONE);
            tv_follow.setVisibility(View.VISIBLE);
            mData.clear();
            adapter.setmDataRefresh(mData);
            srv_interest_list.setNoDataViewVisible(true);
        }

    }

    /**
     * Writes the new follow state into the tribe section's list (CharacterFragment's static
     * adapter), on this tribe's row. The row is found by id: this screen may have been opened from
     * the home list, whose positions are not the section's.
     */
    private void markInSectionList(String flag) {
        if (CharacterFragment.adapter != null) {
            for (CharacterResp.DataBean.NewsListBean bean : CharacterFragment.adapter.getData()) {
                if (bean.getId() != null && bean.getId().equals(id)) {
                    bean.setIsFlag(flag);
                }
            }
        }
    }

    public void doTitleSuccess(TribeDetailResp resp) {
        TribeDetailResp.DataBeanX.DataBean bean = resp.getData().getData();
        tv_name.setText(bean.getTribeName());
        // A flag of -1 leaves the topic section and follow button as the layout set them. 0 shows
        // the follow button, and any other value shows the topic count from the launch extras.
        if ("".equals(bean.getIsFlag()) || bean.getIsFlag() == -1) {

        } else if (bean.getIsFlag() == 0) {
            ll_topic.setVisibility(View.GONE);
            tv_follow.setVisibility(View.VISIBLE);

        } else {
            ll_topic.setVisibility(View.VISIBLE);
            tv_follow.setVisibility(View.GONE);
            tv_topic_count.setText("" + topicCount);

        }

        conment_num_activity.setText("0");
        // The count shown is the one from the launch extra; the header's own count is stored in
        // readCount only on the next line.
        read_num_activity.setText(readCount + "");
        setReadCount(bean.getReadCount());
        if (TextUtils.isEmpty(imageUrl) || "".equals(imageUrl)) {
            iv_image.setImageResource(R.mipmap.person_man);
        } else {
            Picasso.with(mContext)
                    .load(imageUrl)
                    .error(R.mipmap.person_man)
                    .into(iv_image);
        }
        tv_content.setText(bean.getTribeIntroduce());
        // The first topic page is requested only now, once the header has set the section
        // visibility that getDataSuccess checks.
        initData(currentPage, title, id, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.unSubscribe();
    }

}
