package com.valrenix.wanshanghui.ui.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valrenix.apprepushlibrary.Divider.MarginDecoration;
import com.valrenix.apprepushlibrary.HeaderAndFooter.OnItemClickListener;
import com.valrenix.apprepushlibrary.MySwipeRecyclerView.SwipeRecyclerView;
import com.valrenix.apprepushlibrary.PullToLoad.OnLoadListener;
import com.valrenix.apprepushlibrary.PullToRefresh.OnRefreshListener;
import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.ui.BaseFragment;
import com.valrenix.wanshanghui.ui.home.activity.BrandDetailActivity;
import com.valrenix.wanshanghui.ui.home.beans.ShowBrandResp;
import com.valrenix.wanshanghui.ui.home.presenter.FromHomePresenter;
import com.valrenix.wanshanghui.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌说: the brands (cover type "53") in a two-column grid of brand_item_layout cells, paged
 * through FromHomePresenter (flag "1009"); a cell opens the brand in BrandDetailActivity.
 */
public class ShowBrandFragment extends BaseFragment {

    private SwipeRecyclerView mBrandRLView;
    private BrandAdapter mAdapter;
    private FromHomePresenter mPresenter;

    private int currentPage = 1;
    private int totalPage = -1;
    private String newsType = "53";
    private String minType = "";

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_show_brand_layout;
    }

    @Override
    public void onViewInitialized(View view, Bundle savedInstanceState) {
        mPresenter = new FromHomePresenter(this, "1009");
        mBrandRLView = (SwipeRecyclerView) view.findViewById(R.id.showBrandRLView);
        mAdapter = new BrandAdapter(mContext);
        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        mBrandRLView.getRecyclerView().setLayoutManager(manager);
        mBrandRLView.getRecyclerView().addItemDecoration(new MarginDecoration(getActivity()));
        mBrandRLView.getRecyclerView().setAdapter(mAdapter);
        initListener();
        // The view is built again when the pager brings the tab back: start over at page 1.
        currentPage = 1;
        initData(currentPage, true);
    }

    private void initListener() {
        mBrandRLView.setRefreshEnable(false);
        mBrandRLView.getRecyclerView().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onStartRefreshing() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        currentPage = 1;
                        initData(currentPage, true);
                    }
                }, 1000);
            }
        });
        mBrandRLView.getRecyclerView().setOnLoadListener(new OnLoadListener() {
            @Override
            public void onStartLoading(int skip) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        currentPage++;
                        initData(currentPage, false);
                    }
                }, 1000);
            }
        });
        mBrandRLView.getRecyclerView().setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                ShowBrandResp.DataBeanX.DataBean bean = mAdapter.getData().get(position);
                Intent intent = new Intent(mContext, BrandDetailActivity.class)
                        .putExtra("brand_name", bean.getCoverFirstTitel())
                        .putExtra("brand_id", bean.getId());
                startActivity(intent);
            }
        });
    }

    private void initData(int page, boolean isRefresh) {
        showLoadingDialog("");
        mPresenter.doRecommandList(page, minType, newsType, isRefresh);
    }

    /**
     * The presenter hands every reply here (it does not check the code), so a refusal is shown
     * and leaves the list as it is.
     */
    public void getDataSuccess(ShowBrandResp resp, boolean isRefresh) {
        dismissLoadingDialog();
        mBrandRLView.getRecyclerView().pullComplete(isRefresh);
        if (!"0".equals(resp.getCode())) {
            showShortToast(resp.getMsg());
            return;
        }
        List<ShowBrandResp.DataBeanX.DataBean> list = new ArrayList<>();
        if (resp.getData() != null) {
            totalPage = resp.getData().getTotalPage();
            if (resp.getData().getData() != null) {
                list.addAll(resp.getData().getData());
            }
        }
        if (isRefresh) {
            mAdapter.setmDataRefresh(list);
        } else {
            mAdapter.setmDataLoad(list);
        }
        mBrandRLView.getRecyclerView().setNoMore(currentPage >= totalPage);
        boolean empty = mAdapter.getData().size() == 0;
        mBrandRLView.setNoDataViewVisible(empty);
        mBrandRLView.getRecyclerView().setLoadViewVisible(!empty);
    }

    public void getDataFailed(boolean isRefresh) {
        dismissLoadingDialog();
        mBrandRLView.getRecyclerView().pullComplete(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.destroyHandler();
        }
    }

    /**
     * Brand cells: logo and name, each half the screen wide.
     */
    static class BrandAdapter extends RecyclerView.Adapter<BrandAdapter.ViewHolder> {
        private Context mContext;
        private LayoutInflater mInflater;
        private List<ShowBrandResp.DataBeanX.DataBean> mData = new ArrayList<>();

        BrandAdapter(Context context) {
            mContext = context;
            mInflater = LayoutInflater.from(context);
        }

        List<ShowBrandResp.DataBeanX.DataBean> getData() {
            return mData;
        }

        void setmDataRefresh(List<ShowBrandResp.DataBeanX.DataBean> list) {
            mData.clear();
            mData.addAll(list);
            notifyDataSetChanged();
        }

        void setmDataLoad(List<ShowBrandResp.DataBeanX.DataBean> list) {
            mData.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.brand_item_layout, parent, false);
            view.getLayoutParams().width = mContext.getResources().getDisplayMetrics().widthPixels / 2;
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            ShowBrandResp.DataBeanX.DataBean bean = mData.get(position);
            if (!StringUtil.isEmpty(bean.getCoverLogo())) {
                Picasso.with(mContext).load(bean.getCoverLogo()).placeholder(R.mipmap.default_news_detail_image)
                        .error(R.mipmap.default_news_detail_image).into(holder.brandIv);
            } else {
                holder.brandIv.setImageResource(R.mipmap.default_news_detail_image);
            }
            holder.nameTxt.setText(bean.getCoverFirstTitel());
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            ImageView brandIv;
            TextView nameTxt;

            ViewHolder(View itemView) {
                super(itemView);
                brandIv = (ImageView) itemView.findViewById(R.id.brandIv);
                nameTxt = (TextView) itemView.findViewById(R.id.nameTxt);
            }
        }
    }
}
