/*
 * Shows one image in a zoomable photo view and closes when the picture is tapped. The intent's
 * picPath names the image, and fromActivity picks the mode. A value of 0 hides the toolbar; any
 * other value shows it with back and delete icons. With fromActivity 1 the path is always decoded
 * as a local file. Otherwise a path containing "http" is loaded by Picasso and any other path is
 * decoded from file. Only decoded bitmaps are kept in bm, which onDestroy recycles.
 */
package com.valrenix.wanshanghui.ui.personal.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.squareup.picasso.Picasso;
import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.WSHuiApplication;
import com.valrenix.wanshanghui.ui.BaseActivity;
import com.valrenix.wanshanghui.utils.widget.MyPhotoView;
import com.valrenix.wanshanghui.utils.widget.PhotoViewAttacher;

public class ShowBigCardPicActivity extends BaseActivity {

    private MyPhotoView mPhotoView;
    private String picPath;
    /**
     * This initial value is overwritten in onCreate, where a missing extra gives 0, not 1.
     */
    private int fromActivity = 1;

    private Bitmap bm;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_show_big_card_pic;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        picPath = getIntent().getStringExtra("picPath");
        fromActivity = getIntent().getIntExtra("fromActivity", 0);
        initView();
    }

    private void initView() {
        if (fromActivity == 0) {
            showToolBar(View.GONE);
        } else {
            showToolBar(View.VISIBLE);
            setTitleTxt("注册账号");
            setLeftImgBg(R.mipmap.iv_back_red);
            setRightImgBg(R.mipmap.delete_card);

        }

        mPhotoView = (MyPhotoView) findViewById(R.id.pv_pic);

        mPhotoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y, float viewX, float viewY) {
                ShowBigCardPicActivity.this.finish();
            }

            @Override
            public void onGlobalLayout() {

            }
        });
        if(fromActivity == 1) {
            bm = BitmapFactory.decodeFile(picPath);
            mPhotoView.setImageBitmap(bm);
        } else {
            if(picPath.contains("http")) {
                Picasso.with(this).load(picPath).into(mPhotoView);
            } else {
                bm =  BitmapFactory.decodeFile(picPath);
                mPhotoView.setImageBitmap(bm);
            }
        }
    }

    @Override
    protected void onLeftClick() {
        super.onLeftClick();
        finish();
        WSHuiApplication.getInstance().deleteActivity(this);
    }

    @Override
    protected void onRightClick() {
        super.onRightClick();
        // The right icon finishes with RESULT_OK for the caller. The back icon finishes without
        // setting a result.
        setResult(RESULT_OK);
        finish();
        WSHuiApplication.getInstance().deleteActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // bm stays null when Picasso loaded the image, so only a bitmap this screen decoded is
        // recycled.
        if (bm != null) {
            bm.recycle();
        }
    }
}
