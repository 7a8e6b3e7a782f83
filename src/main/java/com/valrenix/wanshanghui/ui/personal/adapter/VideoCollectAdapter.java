/*
 * Lists a user's saved or watched courses in a RecyclerView, in one of two modes fixed at
 * construction. In "history" mode each row shows the viewDate string as given. In any other mode
 * it shows createDate, formatted from epoch milliseconds, next to an arrow. Both modes bind the
 * cover image and the title the same way.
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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class VideoCollectAdapter extends RecyclerView.Adapter<VideoCollectAdapter.VideoCollectViewHolder>{

    private Context mContext;
    private List<MyStoreResp.DataBean.CourseListBean> mVideoListData;
    //"history"为观看历史，否则为收藏
    private String viewType = "";

    public VideoCollectAdapter(Context context,List<MyStoreResp.DataBean.CourseListBean> data,String type){
        this.mContext = context;
        this.mVideoListData = data;
        viewType = type;
    }

    @Override
    public VideoCollectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).
                inflate(R.layout.video_collect_list_item,null);
        return new VideoCollectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VideoCollectViewHolder holder, int position) {

        MyStoreResp.DataBean.CourseListBean video = mVideoListData.get(position);
        if (StringUtil.isEmpty(video.getCourseCoverImgUrl())) {
            holder.iv_videoImg.setImageResource(R.mipmap.icon_default_video);
        } else {
            Picasso.with(mContext).load(video.getCourseCoverImgUrl()).placeholder(R.mipmap.icon_default_video)
                    .error(R.mipmap.icon_default_video)
                    .into(holder.iv_videoImg);
        }
        holder.tv_videoName.setText(video.getCourseTitle());

        // Each mode only makes its own fields VISIBLE and never hides the other mode's fields. The
        // mode is the same for every row of an adapter, so recycled rows stay consistent.
        if ("history".equals(viewType)){
            holder.tv_history_datetime.setVisibility(View.VISIBLE);
            holder.tv_history_datetime.setText(video.getViewDate());

        }else {
            holder.tv_collect_datetime.setVisibility(View.VISIBLE);
            holder.iv_arrow.setVisibility(View.VISIBLE);
            holder.tv_collect_datetime.setText(parseDateTime(video.getCreateDate()));
        }
    }

    @Override
    public int getItemCount() {
        return mVideoListData == null ? 0 :mVideoListData.size();
    }

    /**
     * Treats time as milliseconds since the epoch and formats it in the device's default time
     * zone. A new SimpleDateFormat is created on every call, since instances of that class are not
     * thread-safe to share.
     */
    private String parseDateTime(long time){
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(date);
    }

    /**
     * Holds both modes' date fields and the arrow; onBindViewHolder shows only the ones its mode
     * uses.
     */
    class VideoCollectViewHolder extends RecyclerView.ViewHolder{

        private ImageView iv_videoImg;
        private TextView tv_videoName;
        private TextView tv_collect_datetime;
        private TextView tv_history_datetime;
        private ImageView iv_arrow;

        public VideoCollectViewHolder(View itemView) {
            super(itemView);

            iv_videoImg = (ImageView)itemView.findViewById(R.id.iv_video_img);
            tv_videoName = (TextView)itemView.findViewById(R.id.tv_video_name);
            tv_collect_datetime = (TextView)itemView.findViewById(R.id.tv_date_time_collect);
            tv_history_datetime = (TextView)itemView.findViewById(R.id.tv_date_time_history);
            iv_arrow = (ImageView)itemView.findViewById(R.id.iv_arrow_collect);

        }

    }
}
