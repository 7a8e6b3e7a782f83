/*
 * Lists courses in a RecyclerView, showing each one's cover, title, duration and viewer count.
 * onBindViewHolder reads one CourseListBean by position and formats its duration with secondToMin.
 * The price field in the item layout is always hidden.
 */
package com.valrenix.wanshanghui.ui.personal.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.ui.personal.beans.MyStoreResp;
import com.valrenix.wanshanghui.utils.StringUtil;

import java.util.List;

public class CourseAdapter extends RecyclerView.Adapter<CourseAdapter.CourseViewHolder> {

    private Context mContext;
    private List<MyStoreResp.DataBean.CourseListBean> mVideoListData;

    public CourseAdapter(Context context,List<MyStoreResp.DataBean.CourseListBean> data){
        this.mContext = context;
        this.mVideoListData = data;
    }

    @Override
    public CourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout parameters declared on the item layout's root
        // are not applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.video_all_list_item,null);
        return new CourseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CourseViewHolder holder, int position) {

        MyStoreResp.DataBean.CourseListBean video = mVideoListData.get(position);
        // An empty cover URL shows the default video icon without calling Picasso; otherwise the
        // same icon serves as placeholder and error image.
        if (StringUtil.isEmpty(video.getCourseCoverImgUrl())) {
            holder.iv_videoImg.setImageResource(R.mipmap.icon_default_video);
        } else {
            Picasso.with(mContext).load(video.getCourseCoverImgUrl()).placeholder(R.mipmap.icon_default_video)
                    .error(R.mipmap.icon_default_video)
                    .into(holder.iv_videoImg);
        }
        holder.tv_videoName.setText(video.getCourseTitle());
        holder.tv_play_time.setText(secondToMin(video.getCourseDuration()));
        holder.tv_videoCount.setText(video.getViewCount() + "人观看");

        // Hidden on every bind, so recycled holders never show a price.
        holder.tv_price.setVisibility(View.GONE);//隐藏价格
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, although onBindViewHolder never runs in that case.
        return mVideoListData == null ? 0 :mVideoListData.size();
    }


    /**
     * Looks up the item's views once when the holder is created. tv_clcik_play is looked up but
     * never bound.
     */
    class CourseViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_videoImg;
        private TextView tv_videoName;
        private TextView tv_play_time;
        private TextView tv_videoCount;
        private TextView tv_clcik_play;
        private TextView tv_price;

        public CourseViewHolder(View itemView) {
            super(itemView);

            iv_videoImg = (ImageView) itemView.findViewById(R.id.iv_videoimg);
            tv_clcik_play = (TextView) itemView.findViewById(R.id.tv_play);
            tv_videoName = (TextView) itemView.findViewById(R.id.tv_videoname);
            tv_play_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_videoCount = (TextView) itemView.findViewById(R.id.tv_count);
        }
    }

    /**
     * 将服务器的秒转换为 几分几秒的形式
     */
    private String secondToMin(int time) {
        // Splits whole seconds into minutes and remainder. A zero remainder prints minutes only,
        // and remainders under 10 get a leading zero. For example 120 gives "2分钟" and 125 gives
        // "2分05秒钟".
        int min = time / 60;
        int second = time % 60;
        return second == 0 ? (min+"分钟") : ((second < 10) ? (min + "分0" + second + "秒钟") : (min + "分" + second + "秒钟"));
    }
}
