/*
 * Lists uploaded files by name, each row with a delete control. setData replaces the whole list
 * with a copy of the given rows and redraws it. Tapping a row's delete text reports that row's
 * position and file id to the OnDeleteClickListener if one is set; the adapter does not remove the
 * row itself.
 */
package com.valrenix.wanshanghui.ui.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.ui.home.beans.UploadFilesResp;

import java.util.ArrayList;
import java.util.List;

public class FileAdapter extends RecyclerView.Adapter<FileAdapter.ViewHolder> {

    private List<UploadFilesResp.DataBean> mData = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mInflater;

    public FileAdapter(Context context){
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * This is a public field as well as having a setter. While it is null, taps on delete do
     * nothing.
     */
    public OnDeleteClickListener onDeleteClickListener;

    public void setOnDeleteClickListener(OnDeleteClickListener listener){
        onDeleteClickListener = listener;
    }

    /**
     * Clears the list and then copies the given rows, so the caller's list stays separate from the
     * adapter's.
     */
    public void setData(List<UploadFilesResp.DataBean> mData) {
        this.mData.clear();
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.upload_file_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        UploadFilesResp.DataBean bean = mData.get(position);
        holder.nameTxt.setText(bean.getFileName());

        // A new listener is attached on every bind, so a recycled view's delete text reports the
        // position and bean from its latest bind.
        holder.deleteTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onDeleteClickListener!=null){
                    onDeleteClickListener.onDel(position,bean.getId());
                }
            }
        });

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        TextView nameTxt, deleteTxt;
        ImageView okIv;
        public ViewHolder(View view) {
            super(view);
            nameTxt = (TextView) view.findViewById(R.id.nameTxt);
            deleteTxt = (TextView) view.findViewById(R.id.deleteTxt);
            okIv = (ImageView) view.findViewById(R.id.okIv);
        }
    }

    /**
     * Receives the row position and the file's id string.
     */
    public interface OnDeleteClickListener{
        void onDel(int posi,String id);
    }

}
