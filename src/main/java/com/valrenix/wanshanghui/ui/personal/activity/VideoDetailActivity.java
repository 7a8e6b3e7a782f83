/*
 * Runs a course video page: a Youku player, a short episode list that opens into a popup of every
 * episode, a collapsible description and a comment list with like toggling. onCreate reads the
 * "course" extra and builds the views, and every onResume asks VideoDetailPresenter for the course
 * detail again. The public methods getCourseDetailSuccess, netError, clickCommentZanSuccess,
 * storeVideoSuccess and getQuestFail take the request results; they refill the shared episode and
 * comment lists in place and refresh the views. Playing an episode records it in viewing history
 * and then loads its video id. When one episode completes, playPosition moves on and a handler
 * message plays the next. When the page is opened from history, the extra is a single episode, so
 * course-level requests use its parent id.
 */
package com.valrenix.wanshanghui.ui.personal.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.youku.cloud.module.PlayerErrorInfo;
import com.youku.cloud.module.VideoInfo;
import com.youku.cloud.player.PlayerListener;
import com.youku.cloud.player.VideoDefinition;
import com.youku.cloud.player.YoukuPlayerView;
import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.ui.BaseActivity;
import com.valrenix.wanshanghui.ui.personal.adapter.CommentAdapter;
import com.valrenix.wanshanghui.ui.personal.beans.CommentBean;
import com.valrenix.wanshanghui.ui.personal.beans.CourseDetailResp;
import com.valrenix.wanshanghui.ui.personal.beans.MyStoreResp;
import com.valrenix.wanshanghui.ui.personal.beans.NormalResp;
import com.valrenix.wanshanghui.ui.personal.beans.ShareInfoEntity;
import com.valrenix.wanshanghui.ui.personal.presenter.AddPlusPresenter;
import com.valrenix.wanshanghui.ui.personal.presenter.VideoDetailPresenter;
import com.valrenix.wanshanghui.utils.CommonUtils;
import com.valrenix.wanshanghui.utils.ShareUtil;
import com.valrenix.wanshanghui.utils.StringUtil;
import com.valrenix.wanshanghui.utils.UserCache;
import com.valrenix.wanshanghui.utils.widget.ListViewForScrollView;
import com.valrenix.wanshanghui.utils.widget.ObservableScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * onClick dispatches every tap by view id. onScrollChanged is registered on the scroll view once
 * the cover image has been laid out.
 */
public class VideoDetailActivity extends BaseActivity implements ObservableScrollView.ScrollViewListener, View.OnClickListener {

    /**
     * Episodes of the course, indexed by playPosition. Both the inline adapter and the popup
     * adapter hold this same list, so getCourseDetailSuccess clears and refills it rather than
     * replacing it.
     */
    private List<CourseDetailResp.DataBean.CourseListBean> mKeChenList = new ArrayList<>();
    /**
     * Comments converted to CommentBean. clickCommentZanPosition indexes into this list when a
     * like result arrives.
     */
    private List<CommentBean> mConmentList = new ArrayList<>();

    private KeChenAdapter mKeChenAdapter;
    private CommentAdapter mConmentAdapter;
    private VideoDetailPresenter mPresenter;

    private LayoutInflater mInflater;
    /**
     * Collapsed description height in lines. initExpandView and flexibleHeight multiply it by the
     * TextView line height.
     */
    private int maxLine = 2;

    private static final int DEFAULT_MARGIN_TOP = 20;
    private static final int WRITE_CONMENT_REQUEST_CODE = 66;

    private LinearLayout ll_expand;
    private TextView mTextView;
    private ImageView mImageView;
    /**
     * Line count of the current description, measured in the posted runnable of initExpandView.
     * flexibleHeight uses it as the expanded height.
     */
    private int contentLine = 0;
    private boolean isExpand = false;
    private YoukuPlayerView mYoukuPlayerView;
    private View no_network;
    private ImageView imageView;
    private RelativeLayout rl_img_cover;
    private ObservableScrollView scrollView;
    private int imageHeight;
    private LinearLayout rl_video_area;
    private TextView tv_videoName, tv_playing_person, tv_query_all, tv_query_conment, tv_write_conment;
    private RelativeLayout rl_query_all, rl_query_all_conment, rl_send_comment;
    private ListViewForScrollView lv_kechen, lv_conment;
    private ImageView iv_love, iv_share;
    private PopupWindow window;
    private boolean isStored = false;
    private TextView tv_all_comment, tv_reload;
    /**
     * Index in mKeChenList of the episode now playing. List taps and cover taps set it, onComplete
     * advances it, and the handler's play branch reads it.
     */
    private int playPosition = 0;
    private ShareInfoEntity shareInfoEntity;

    /**
     * initData runs on every onResume, so this flag limits updateView's initial setup to the first
     * load that returns episodes.
     */
    private boolean isFirstIn = true;
    private Gson gson;
    /**
     * True when the page was opened from viewing history. videoDetail is then an episode, and its
     * parent id names the course.
     */
    private boolean isFromHistory = false;

    private LinearLayout ll_query_all_comment;
    /**
     * Set by the reload tap and cleared in onResume. It tells updateView to restart the history
     * video after a load that first failed.
     */
    private boolean afterClickReload = false;
    private RelativeLayout rl_left;
    /**
     * clickCommentZanPosition, clickTvZan and clickIv are saved when a like is tapped, because
     * clickCommentZanSuccess receives only the response and needs them to find the comment and the
     * views to animate.
     */
    private int clickCommentZanPosition=0;
    private TextView clickTvZan;
    private ImageView clickIv;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages 0 and 1 both share the shareInfoEntity prepared in onClick; they differ
            // only in the boolean passed to ShareUtil.share. Any other value, including
            // playNextVideo, shows the description of the episode at playPosition and plays it.
            if (msg.what == 1) {
                ShareUtil.share(shareInfoEntity, VideoDetailActivity.this, false);
            } else if (msg.what == 0) {
                ShareUtil.share(shareInfoEntity, VideoDetailActivity.this, true);
            } else {
                initVideoDescription(playPosition);
                goPlay(mKeChenList.get(playPosition));
            }
        }
    };
    /**
     * Its value is 2, so it falls into the handler's play branch.
     */
    private static final int playNextVideo = 0X002;
    /**
     * The serialized "course" extra. It supplies the cover, the title and the ids used for every
     * request.
     */
    private MyStoreResp.DataBean.CourseListBean videoDetail;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_video_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters here. The presenter and videoDetail must be set before initView, which
        // reads the cover URL and may start playback, and initEvent needs the views that initView
        // finds. The loading dialog is dismissed by the result methods.
        super.onCreate(savedInstanceState);
        showToolBar(View.GONE);

        mInflater = LayoutInflater.from(this);
        mPresenter = new VideoDetailPresenter(this);
        videoDetail = (MyStoreResp.DataBean.CourseListBean) getIntent().getSerializableExtra("course");
        isFromHistory = getIntent().getBooleanExtra("FromHistory", false);

        showLoadingDialog("");

        initView();
        initListeners();
        initEvent();
    }

    private void initView() {

        gson=new Gson();
        mYoukuPlayerView = (YoukuPlayerView) this.findViewById(R.id.full_holder);
        // The player is bound to this activity before its definition and listener are set; the
        // lifecycle methods below forward onResume, onPause and onDestroy to it.
        mYoukuPlayerView.attachActivity(this);

        mYoukuPlayerView.setPreferVideoDefinition(VideoDefinition.VIDEO_HD);
        mYoukuPlayerView.setPlayerListener(new PlayerListener() {
            @Override
            public void onComplete() {
                super.onComplete();
                // Advances only while a later episode exists. For example, with 4 episodes and
                // playPosition 3 playback stops. Otherwise it posts playNextVideo so the next
                // episode is started from the handler.
                if (playPosition < mKeChenList.size() - 1) {
                    playPosition++;
                    mHandler.sendEmptyMessage(playNextVideo);
                }
            }

            @Override
            public void onError(int code, PlayerErrorInfo errorInfo) {
                super.onError(code, errorInfo);
                showShortToast(errorInfo.getDesc());
            }

            @Override
            public void onVideoInfoGetted(boolean success, VideoInfo videoInfo) {
                super.onVideoInfoGetted(success, videoInfo);
                // Sent on every video info callback, whether or not success is true.
                new AddPlusPresenter().addPlus("-5","video");
            }
        });


        no_network = this.findViewById(R.id.no_network_area_videodetail);
        tv_reload =(TextView) this.findViewById(R.id.tv_again_load_layout);

        iv_love = (ImageView) this.findViewById(R.id.iv_love);
        imageView = (ImageView) this.findViewById(R.id.iv_video_cover);

        // An empty cover URL uses the default image directly. Otherwise Picasso shows that same
        // image while loading and if loading fails.
        if(StringUtil.isEmpty(videoDetail.getCourseCoverImgUrl())){
            imageView.setImageResource(R.mipmap.icon_default_video);
        }else{
            Picasso.with(this).load(videoDetail.getCourseCoverImgUrl())
                    .placeholder(R.mipmap.icon_default_video)
                    .error(R.mipmap.icon_default_video)
                    .into(imageView);
        }

        rl_img_cover = (RelativeLayout) this.findViewById(R.id.rl_img_cover);
        scrollView = (ObservableScrollView) this.findViewById(R.id.scrollview);
        scrollView.smoothScrollTo(0, 0);
        rl_video_area = (LinearLayout) this.findViewById(R.id.rl_video_area);
        tv_videoName = (TextView) this.findViewById(R.id.tv_video_name_videodetail);
        tv_playing_person = (TextView) this.findViewById(R.id.tv_playing_person);
        tv_query_all = (TextView) this.findViewById(R.id.tv_query_all_video);
        rl_query_all = (RelativeLayout) this.findViewById(R.id.rl_query_all_video);
        tv_query_conment = (TextView) this.findViewById(R.id.tv_query_all_conment);
        rl_query_all_conment = (RelativeLayout) this.findViewById(R.id.rl_query_all_conment);
        tv_write_conment = (TextView) this.findViewById(R.id.tv_write_conment);

        ll_expand = (LinearLayout) this.findViewById(R.id.ll_expand);
        lv_kechen = (ListViewForScrollView) this.findViewById(R.id.lv_kechen_videodetail);
        lv_kechen.setDividerHeight(0);
        lv_conment = (ListViewForScrollView) this.findViewById(R.id.lv_conment_videodetail);
        lv_conment.setDividerHeight(0);
        // false limits the inline list to three rows; see getCount.
        mKeChenAdapter = new KeChenAdapter(mKeChenList, false);
        lv_kechen.setAdapter(mKeChenAdapter);
        mConmentAdapter = new CommentAdapter(this, mConmentList,false);
        lv_conment.setAdapter(mConmentAdapter);

        // The like callback only records which row was tapped and then sends the request. The
        // count and icon change only after the server answers. clickReply does nothing.
        mConmentAdapter.setmClickZanCallBack(new CommentAdapter.clickZanCallBack() {
            @Override
            public void clickZan(TextView tv,ImageView iv,int position) {
                clickCommentZanPosition=position;
                clickTvZan=tv;
                clickIv=iv;

                clickZanQuest(mConmentList.get(position));
            }

            @Override
            public void clickReply(View view,int position) {

            }
        });

        // A history entry starts playing at once, without waiting for the episode list. Its title,
        // speaker and description come from the extra, the cover is hidden so the player shows,
        // and the episode's own id is recorded in history.
        if (isFromHistory) {

            tv_videoName.setText(videoDetail.getCourseTitle());
            tv_playing_person.setText(videoDetail.getCouesePreach());
            initExpandView(ll_expand, videoDetail.getCourseDescription());

            rl_img_cover.setVisibility(View.INVISIBLE);
            scrollView.setListener(false);

            storeHisCourse(videoDetail.getId());
            mYoukuPlayerView.playYoukuVideo(videoDetail.getCoueseVideoId());
        }

        // These views are looked up here because initEvent attaches click listeners to them right
        // after initView.
        rl_send_comment = (RelativeLayout) this.findViewById(R.id.rl_send_comment);
        ll_query_all_comment = (LinearLayout) this.findViewById(R.id.ll_comment);
        tv_all_comment = (TextView) this.findViewById(R.id.tv_all_comment);
        iv_share = (ImageView) this.findViewById(R.id.iv_share_icon);
        rl_left = (RelativeLayout) this.findViewById(R.id.rl_back);
    }

    private void initListeners() {

        // The image height is known only after layout. The listener removes itself on the first
        // pass so it runs once, stores the height and then registers the scroll listener.
        ViewTreeObserver vto = imageView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                imageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                imageHeight = imageView.getHeight();
                scrollView.setScrollViewListener(VideoDetailActivity.this);
            }
        });
    }

    /**
     * Records the episode in history before loading its video. Callers set playPosition and the
     * description themselves.
     */
    private void goPlay(CourseDetailResp.DataBean.CourseListBean course) {
        storeHisCourse(course.getId());
        mYoukuPlayerView.playYoukuVideo(course.getCoueseVideoId());
    }

    @Override
    public void onBackPressed() {
        // 点击Back键关闭全屏
        if (mYoukuPlayerView != null && mYoukuPlayerView.isFullScreen()) {
            // Leaves full screen instead of closing the page.
            mYoukuPlayerView.goSmallScreen();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        // Reloads the course detail on every resume, so comments posted from the edit screen show
        // up when the user comes back. Clearing afterClickReload first keeps an earlier reload tap
        // from restarting playback again.
        super.onResume();
        afterClickReload = false;
        if (mYoukuPlayerView != null) {
            mYoukuPlayerView.onResume();
        }
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mYoukuPlayerView != null) {
            // Forwards pause to the player so playback stops while the page is hidden.
            mYoukuPlayerView.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mYoukuPlayerView != null) {
            // Releases the player together with the activity.
            mYoukuPlayerView.onDestroy();
        }
    }

    private void initEvent() {

        // These listeners all route to onClick, which switches on the view id.
        rl_left.setOnClickListener(this);
        iv_love.setOnClickListener(this);
        rl_query_all.setOnClickListener(this);
        rl_img_cover.setOnClickListener(this);
        tv_write_conment.setOnClickListener(this);
        tv_reload.setOnClickListener(this);

        lv_kechen.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The first episode tap removes the cover, shows the player area and calls
                // setListener(false) on the scroll view, the same steps as the cover tap.
                if (rl_img_cover.getVisibility() == View.VISIBLE) {
                    rl_img_cover.setVisibility(View.INVISIBLE);
                    rl_video_area.setVisibility(View.VISIBLE);
                    scrollView.setListener(false);
                }
                initVideoDescription(position);

                playPosition = position;
                goPlay(mKeChenList.get(position));
            }
        });

        ll_query_all_comment.setOnClickListener(this);
        rl_send_comment.setOnClickListener(this);
        iv_share.setOnClickListener(this);
    }

    /**
     * initExpandView appends its views, so the old description is removed first; otherwise each
     * episode switch would stack another text and arrow.
     */
    private void initVideoDescription(int position) {
        tv_videoName.setText(mKeChenList.get(position).getCourseTitle());
        tv_playing_person.setText(mKeChenList.get(position).getCouesePreach());
        ll_expand.removeAllViews();
        initExpandView(ll_expand, mKeChenList.get(position).getCourseDescription());
    }


    private void initData() {

        // From history the course id is the entry's parent id; otherwise it is the extra's own id.
        // The token is read from the first cached user, or is "" when the cache is empty. The same
        // token rule is used by the three request helpers below.
        mPresenter.doGetCoureseDetailList(isFromHistory?videoDetail.getParentId():videoDetail.getId(),UserCache.UserDataCache.size()>0?UserCache.UserDataCache.get(0).getData().getTgc():"");
    }

    private void storeHisCourse(String courseId) {
        // Records a viewed episode, by episode id, in history.
        mPresenter.recordViewVideo(courseId,UserCache.UserDataCache.size()>0?UserCache.UserDataCache.get(0).getData().getTgc():"");
    }

    private void storeCoursePost(String courseId) {
        // Sends the favourite request. storeVideoSuccess then flips the local flag.
        mPresenter.storeVideo(courseId,UserCache.UserDataCache.size()>0?UserCache.UserDataCache.get(0).getData().getTgc():"");
    }

    private void clickZanQuest(CommentBean comment) {
        // Sends a like request for one comment, by comment id.
        mPresenter.clickCommentZan(comment.getId(),UserCache.UserDataCache.size()>0?UserCache.UserDataCache.get(0).getData().getTgc():"");
    }


    /**
     * The error page replaces the player only when no episodes have loaded yet. A failed refresh
     * after a successful load keeps the content already shown.
     */
    public void netError() {
        dismissLoadingDialog();
        if (mKeChenList.size() == 0) {
            no_network.setVisibility(View.VISIBLE);
            rl_video_area.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces both lists in place. Each comment is turned into a CommentBean by a JSON round
     * trip; an entry that fails to convert is logged and skipped, so the other comments still
     * appear. isStore "1" means stored, and any other value, including null, means not stored.
     */
    public void getCourseDetailSuccess(CourseDetailResp resp) {
        dismissLoadingDialog();
        mKeChenList.clear();
        mConmentList.clear();
        mKeChenList.addAll(resp.getData().getCourseList());
        List<CourseDetailResp.DataBean.CommentsListBean> commentList=resp.getData().getCommentsList();
        for (int i = 0; i <commentList.size(); i++) {
            CourseDetailResp.DataBean.CommentsListBean bean = commentList.get(i);
            String dataStr=gson.toJson(bean);
            try{
                CommentBean comment=gson.fromJson(dataStr,CommentBean.class);
                mConmentList.add(comment);
            }catch (Exception e ){
                e.printStackTrace();
            }
        }
        isStored = "1".equals(resp.getData().getIsStore());
        updateView();
    }

    /**
     * Changes the count by the old favoured state and then flips that state. For example, a
     * favoured comment with "5" becomes "4" and unfavoured, and an unfavoured one with "5" becomes
     * "6". The animation gets the old state, because it runs before the flag is flipped.
     */
    public void clickCommentZanSuccess(NormalResp resp){

        dismissLoadingDialog();
        CommentBean bean=mConmentList.get(clickCommentZanPosition);
        if(bean.isIsfavoured()){
            //已经点赞，再点一次取消
            bean.setFavourCount(""+(Integer.parseInt(bean.getFavourCount())-1));
        }else{
            bean.setFavourCount(""+(Integer.parseInt(bean.getFavourCount())+1));
        }

        CommonUtils.startScaleAnimation(clickIv,bean.isIsfavoured(),clickTvZan,bean.getFavourCount());
        bean.setIsfavoured(!bean.isIsfavoured());
    }

    /**
     * Only the local flag is toggled here; the response body is not read. The iv_love icon means
     * stored and iv_collect means not stored, matching updateView.
     */
    public void storeVideoSuccess(NormalResp normalResp) {


        if (isStored) {
            isStored = false;
            showShortToast("取消课程收藏成功");
            iv_love.setImageResource(R.mipmap.iv_collect);

        } else {
            isStored = true;
            showShortToast("收藏课程成功");
            iv_love.setImageResource(R.mipmap.iv_love);
        }
    }

    /**
     * Ends the loading state and shows the server's message.
     */
    public void getQuestFail(String msg) {
        dismissLoadingDialog();
        showShortToast(msg);
    }

    /**
     * Called after every successful detail load. It sets the favourite icon, handles the first
     * load and the reload case, and refreshes both lists, the episode count label and the comment
     * badge.
     */
    private void updateView() {
        if (isStored) {
            iv_love.setImageResource(R.mipmap.iv_love);
        } else {
            iv_love.setImageResource(R.mipmap.iv_collect);
        }

        // A history page whose first load failed had its player area hidden by netError. After a
        // successful reload it is shown again and the entry's video is started over.
        if (isFromHistory && afterClickReload) {
            no_network.setVisibility(View.GONE);
            rl_video_area.setVisibility(View.VISIBLE);
            mYoukuPlayerView.playYoukuVideo(videoDetail.getCoueseVideoId());
        }

        // Runs only on the first load that has episodes. A normal entry shows episode 0's
        // description while the cover still hides the player. A history entry shows the player and
        // finds the index of its episode in the list.
        if (isFirstIn && mKeChenList.size() > 0) {

            if (!isFromHistory) {
                //第一次进来且不是播放历史记录，显示第一集的介绍
                initVideoDescription(0);
            } else {
                rl_video_area.setVisibility(View.VISIBLE);
                playPosition = setPlayPosition();

            }
            isFirstIn = false;
        }

        scrollView.setVisibility(View.VISIBLE);
        mKeChenAdapter.notifyDataSetChanged();
        mConmentAdapter.notifyDataSetChanged();
        // The label shows the total count, for example 12 episodes, even though the inline list
        // shows at most three.
        tv_query_all.setText("查看全部" + mKeChenList.size() + "集目录");
        rl_query_all.setVisibility(View.VISIBLE);

        // Caps the badge at "99+", so 42 comments show "42" and 150 show "99+". With no comments
        // the badge is not changed.
        if (mConmentList.size() > 0) {

            tv_all_comment.setText(mConmentList.size() + "");
            if (mConmentList.size() > 99) {
                tv_all_comment.setText("99+");
            }
        }

        rl_query_all_conment.setVisibility(View.VISIBLE);
    }

    /**
     * Searches the episode list for the id of the history entry and returns its index; otherwise
     * it returns 0. For example, ids [a, b, c] with entry id b give 1.
     */
    private int setPlayPosition() {
        int position = 0;
        if (isFromHistory) {
            for (int i = 0; i < mKeChenList.size(); i++) {
                if (mKeChenList.get(i).getId().equals(videoDetail.getId())) {
                    return i;
                }
            }
        }
        return position;
    }

    /**
     * Builds a TextView fixed at two lines' height, with an arrow below it, and makes the
     * container toggle it on click. The line count is known only after layout, so a posted
     * runnable decides the final state. Two or fewer lines: the height wraps the content, the
     * arrow is hidden and clicks are removed. More lines: the text is clamped to two lines with an
     * ending ellipsis and the arrow is shown. mTextView and mImageView are replaced on each call,
     * so flexibleHeight always works on the latest description.
     */
    private void initExpandView(LinearLayout ll, String content) {

        mTextView = new TextView(this);
        isExpand = false;

        mTextView.setText(content);

        mTextView.setTextColor(getResources().getColor(R.color.text_6f));
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);

        // For example, a 40px line height gives an 80px collapsed box.
        int textHeight = mTextView.getLineHeight() * maxLine;

        LinearLayout.LayoutParams mParams_txt = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, textHeight);
        ll.addView(mTextView, mParams_txt);

        mImageView = new ImageView(this);
        mImageView.setImageDrawable(getResources().getDrawable(R.mipmap.text_expand));
        LinearLayout.LayoutParams mParams_img = new LinearLayout.LayoutParams(CommonUtils.px(this, 12),
                CommonUtils.px(this, 8));
        // The arrow's size and top margin are given in units that CommonUtils.px converts.
        mParams_img.topMargin = CommonUtils.px(this, DEFAULT_MARGIN_TOP);
        ll.addView(mImageView, mParams_img);
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flexibleHeight();
            }
        });

        ll.post(new Runnable() {
            @Override
            public void run() {
                contentLine = mTextView.getLineCount();
                if (contentLine <= maxLine) {
                    mImageView.setVisibility(View.GONE);
                    LinearLayout.LayoutParams mParam = (LinearLayout.LayoutParams) mTextView.getLayoutParams();
                    mParam.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    mTextView.setLayoutParams(mParam);
                    ll.setOnClickListener(null);
                } else {
                    mTextView.setMaxLines(maxLine);
                    mTextView.setEllipsize(TextUtils.TruncateAt.END);

                    mImageView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Animates the text height from its current value to the target over 500 ms, while the arrow
     * rotates from 0 to 180 degrees when expanding and back when collapsing. For example, 6 lines
     * at 40px expand to 240px. When expanding, maxLines is raised before the animation so the text
     * can grow. When collapsing, maxLines is restored only at the end so lines are not cut off
     * while the box shrinks.
     */
    private void flexibleHeight() {
        // isExpand is reset when a new description is built, so its first tap expands.
        isExpand = !isExpand;
        int textHeight;
        float startDegree = 0, endDegree = 180;
        if (isExpand) {
            textHeight = contentLine * mTextView.getLineHeight();
            mTextView.setMaxLines(contentLine);
        } else {
            textHeight = mTextView.getLineHeight() * maxLine;
            startDegree = 180;
            endDegree = 0;
        }

        final LinearLayout.LayoutParams mParam = (LinearLayout.LayoutParams) mTextView
                .getLayoutParams();
        ValueAnimator animator_textView = ValueAnimator.ofInt(mTextView.getHeight(), textHeight);
        animator_textView.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes the animated height into the layout params and applies them.
                mParam.height = (Integer) animation.getAnimatedValue();
                mTextView.setLayoutParams(mParam);

            }
        });

        ObjectAnimator animator_img = ObjectAnimator.ofFloat(mImageView, "rotation", startDegree,
                endDegree);
        AnimatorSet mAnimatorSets = new AnimatorSet();
        mAnimatorSets.setDuration(500);
        // The arrow rotation and the height change run together under the set's 500 ms duration.
        mAnimatorSets.play(animator_img).with(animator_textView);
        mAnimatorSets.start();
        // The end listener is added right after start(). It is still called, because the set
        // finishes on a later frame.
        mAnimatorSets.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (!isExpand) {
                    mTextView.setMaxLines(maxLine);
                }
            }
        });

    }

    /**
     * Intentionally empty: scroll position drives no view change here.
     */
    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_share_icon:
                // Sharing works only when the content is visible and at least one episode has
                // loaded. The link is the first episode's, and the title, description and image
                // come from the extra. The entity is kept in a field because the handler sends it
                // once the image step posts its message.
                if (scrollView.getVisibility() == View.VISIBLE) {
                    if (mKeChenList.size() > 0) {
                        ShareInfoEntity sie = new ShareInfoEntity();
                        sie.setTitle(videoDetail.getCourseTitle());
                        sie.setDesc(videoDetail.getCourseDescription());
                        sie.setUrl(mKeChenList.get(0).getCoueseVideoLink());
                        sie.setImage(videoDetail.getCourseCoverImgUrl());
                        shareInfoEntity = sie;
                        CommonUtils.saveImageForShare(sie.getImage(), mHandler);
                    }
                }
                break;
            case R.id.ll_comment:
                //全部评论
                if(mConmentList.isEmpty()){
                    showShortToast("还没有评论，您可以先发表您的看法。");
                }else{
                    // Comments belong to the course, so a history entry passes its parent id.
                    Intent intent=new Intent(this,AllConmentListActivity.class);
                    if(isFromHistory){
                        intent.putExtra("courseId",videoDetail.getParentId());
                    }else{
                        intent.putExtra("courseId",videoDetail.getId());
                    }
                    startActivity(intent);
                }

                break;
            case R.id.rl_send_comment:
                //发表评论

                Intent intent = new Intent(this, EditConmentActivity.class);
                // Comments belong to the course (a history entry's parent), as they are listed.
                intent.putExtra("masterId", isFromHistory ? videoDetail.getParentId() : videoDetail.getId());
                startActivity(intent);

                break;
            case R.id.rl_back:
                finish();
                break;
            // Tapping the cover always starts from episode 0. It is ignored until the list has
            // loaded.
            case R.id.rl_img_cover:
                if (mKeChenList.size() > 0) {
                    initVideoDescription(0);
                    rl_img_cover.setVisibility(View.INVISIBLE);
                    rl_video_area.setVisibility(View.VISIBLE);
                    playPosition = 0;
                    scrollView.setListener(false);
                    goPlay(mKeChenList.get(0));
                }
                break;
            case R.id.rl_query_all_video:
                // Opens the full episode list as a bottom popup.
                showVideoPopupwindow();
                break;
            // Same target and course id as rl_send_comment.
            case R.id.tv_write_conment:
                Intent wriIntent = new Intent(this, EditConmentActivity.class);
                wriIntent.putExtra("masterId", isFromHistory ? videoDetail.getParentId() : videoDetail.getId());
                startActivity(wriIntent);
                break;
            // Same course id rule as the ll_comment case, but it opens the list even when there
            // are no comments.
            case R.id.rl_query_all_conment:
                //查询全部评论，跳到评论界面

                Intent intentAll = new Intent(this, AllConmentListActivity.class);
                if (isFromHistory) {
                    intentAll.putExtra("courseId", videoDetail.getParentId());
                } else {
                    intentAll.putExtra("courseId", videoDetail.getId());
                }
                startActivity(intentAll);
                break;
            case R.id.iv_love:
                //收藏课程
                if (scrollView.getVisibility() == View.VISIBLE) {
                    // The request sends the course id. Whether this stores or removes the
                    // favourite is decided by storeVideoSuccess flipping isStored.
                    storeCoursePost(isFromHistory ? videoDetail.getParentId() : videoDetail.getId());
                }
                break;
            case R.id.tv_again_load_layout:
                // The flag lets updateView restart the history video once this reload succeeds.
                afterClickReload = true;
                no_network.setVisibility(View.GONE);
                showLoadingDialog("");
                initData();
                break;

        }
    }


    /**
     * The popup lists every episode, using a second adapter in full mode over the same list. Being
     * focusable lets a tap outside dismiss it, and an item tap behaves like an inline tap and then
     * closes the popup.
     */
    private void showVideoPopupwindow() {
        WindowManager wm = this.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 引入窗口配置文件
        View view = inflater.inflate(R.layout.popupwindow_all_video_item, null);
        ListView lv_all_video_item = (ListView) view.findViewById(R.id.lv_all_videoitems_pop);
        lv_all_video_item.setDividerHeight(0);
        KeChenAdapter mAdapter = new KeChenAdapter(mKeChenList, true);
        lv_all_video_item.setAdapter(mAdapter);

        ImageView iv_delete = (ImageView) view.findViewById(R.id.iv_delete_video_pop);
        // Full width with wrap-content height, anchored at the bottom by showAtLocation below.
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 需要设置一下此参数，点击外边可消失
        window.setFocusable(true);
        // 设置背景颜色
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        window.setBackgroundDrawable(dw);
        // 设置弹出窗体动画效果
        window.setAnimationStyle(R.style.mypopwindow_anim_style);


        //设置各个组件的点击响应
        //删除按钮点击事件
        iv_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                //使浮动层消失
                window.dismiss();
            }
        });

        // Does the same as the inline list tap, then dismisses the popup.
        lv_all_video_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (rl_img_cover.getVisibility() == View.VISIBLE) {
                    rl_img_cover.setVisibility(View.INVISIBLE);
                    rl_video_area.setVisibility(View.VISIBLE);
                    scrollView.setListener(false);
                }

                initVideoDescription(position);

                playPosition = position;
                goPlay(mKeChenList.get(position));

                window.dismiss();
            }
        });

        // 设置Popupwindow显示位置（从底部弹出）
        window.showAtLocation(tv_query_all, Gravity.BOTTOM, 0, 0);
    }


    /**
     * Shows episode rows in one of two modes. Inline mode shows at most three rows with the
     * divider hidden under the last one; full mode shows every row. It reads the outer activity's
     * mInflater.
     */
    class KeChenAdapter extends BaseAdapter {
        private List<CourseDetailResp.DataBean.CourseListBean> mKeChenList;
        private boolean isShowAllVideo = false;

        public KeChenAdapter(List<CourseDetailResp.DataBean.CourseListBean> list, boolean isShow) {
            this.isShowAllVideo = isShow;
            mKeChenList = list;
        }

        @Override
        public int getCount() {
            // For example, 5 episodes give 3 rows inline and 5 rows in the popup; 2 episodes give
            // 2 rows in both.
            int count = 0;
            if (!isShowAllVideo) {
                if (mKeChenList.size() > 3) {
                    count = 3;
                } else {
                    count = mKeChenList.size();
                }
            } else {
                count = mKeChenList.size();
            }


            return count;
        }

        @Override
        public Object getItem(int position) {
            return mKeChenList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Views are recycled through a ViewHolder tag, so findViewById runs only when a row is
            // first inflated.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.kechen_mulv_item_layout, null);

                viewHolder = new ViewHolder();
                viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name_item);
                viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time_item);
                viewHolder.line = convertView.findViewById(R.id.line_kechen);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            CourseDetailResp.DataBean.CourseListBean kechen = mKeChenList.get(position);
            viewHolder.tv_name.setText(kechen.getCourseTitle());
            viewHolder.tv_time.setText(secondToMin(kechen.getCourseDuration()));

            // Inline mode hides the divider under the last visible row: row 2 when there are more
            // than three episodes, otherwise the last index, so 2 episodes hide it under row 1.
            // Popup rows keep the divider as the layout defines it.
            if (!isShowAllVideo) {
                if (mKeChenList.size() > 3) {
                    if (position == 2) {
                        viewHolder.line.setVisibility(View.INVISIBLE);
                    } else {
                        viewHolder.line.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (position == mKeChenList.size() - 1) {
                        viewHolder.line.setVisibility(View.INVISIBLE);
                    } else {
                        viewHolder.line.setVisibility(View.VISIBLE);
                    }
                }
            }

            return convertView;
        }

        /**
         * Formats a duration in seconds as minutes, plus zero-padded seconds when any remain. For
         * example, 120 gives "2分钟", 125 gives "2分05秒钟" and 610 gives "10分10秒钟".
         */
        private String secondToMin(int second) {

            int minuts = second / 60;
            int secondShow = second % 60;

            String data = "";
            if (secondShow == 0) {
                data = minuts + "分钟";
            } else {
                if (secondShow < 10) {
                    data = minuts + "分0" + secondShow + "秒钟";
                } else {
                    data = minuts + "分" + secondShow + "秒钟";
                }

            }

            return data;
        }

        /**
         * Caches the row's views so recycled rows skip the lookups.
         */
        class ViewHolder {
            TextView tv_name, tv_time;
            View line;
        }
    }


}
