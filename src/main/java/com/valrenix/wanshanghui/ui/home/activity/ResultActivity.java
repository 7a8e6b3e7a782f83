/*
 * Shows the outcome screen after a submit or a payment, chosen from intent extras that initIntent
 * reads before initView builds the page. isSuccess picks the icon and the success or failure
 * wording, and fromType picks the submit wording (0) or the payment wording (any other value); a
 * successful payment also appends LevelName. On success, leaving by the return text or by the back
 * arrow also finishes AgreementActivity.mInstance when it is set, and onDestroy clears that static
 * reference.
 */
package com.valrenix.wanshanghui.ui.home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.ui.BaseActivity;

public class ResultActivity extends BaseActivity {

	private ImageView mIvLeft;

	private TextView tv_return; // return button

	private ImageView iv_resultIcon;

	private TextView tv_resultWord;

	private TextView tv_result_explain;

	private boolean isSuccess;

	private int fromType; // 0 means apply association, otherwise pay association

	private boolean fromWeiXin = false; // 是否从微信跳转而来。

	@Override
	protected int getContentViewId() {
		return R.layout.activity_result;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLeftImgBg(R.mipmap.iv_back_red);
		initIntent();
		initView();
		initEvent();
	}

	private void initIntent() {
		// Absent extras default to failure and to fromType 0, so a caller that passes only
		// isSuccess, as UploadEvidenceActivity does, gets the submit wording.
		isSuccess = getIntent().getBooleanExtra("isSuccess", false);
		fromType = getIntent().getIntExtra("fromType", 0);
		fromWeiXin = getIntent().getBooleanExtra("fromWeiXin", false);
		// LevelName is static, so when fromWeiXin is true it keeps whatever an earlier launch of
		// this screen stored; otherwise it is replaced by the Info extra, which becomes null when
		// that extra is absent.
		if (!fromWeiXin) {
			LevelName = getIntent().getStringExtra("Info");
		}
	}

	public static String LevelName = "";

	/**
	 * component layout
	 */
	private void initView() {
		iv_resultIcon = (ImageView) findViewById(R.id.iv_pay_result);
		tv_resultWord = (TextView) findViewById(R.id.tv_resultword_success);
		tv_result_explain = (TextView) findViewById(R.id.tv_resultword2_success);
		tv_return = (TextView) findViewById(R.id.tv_return_success);

		if (isSuccess) {
			iv_resultIcon.setImageResource(R.mipmap.pay_success);
			// Example: isSuccess true with fromType 1 takes the payment branch below and shows the
			// fixed text followed by LevelName.
			if (fromType == 0) {
				setTitleTxt("\u63d0\u4ea4\u6210\u529f");
				tv_resultWord.setText("\u63d0\u4ea4\u6210\u529f");
				tv_result_explain.setText("\u79bb\u6210\u529f\u5f00\u901a\u4f1a\u5458\u8fd8\u5dee\u4e00\u6b65\uff0c\u5de5\u4f5c\u4eba\u5458\u5c06\u57283\u4e2a\u5de5\u4f5c\u65e5\u5185\u5b8c\u6210\u5ba1\u6838\uff0c\u8bf7\u8010\u5fc3\u7b49\u5f85");
			} else {
				setTitleTxt("\u652f\u4ed8\u6210\u529f");
				tv_resultWord.setText("\u652f\u4ed8\u6210\u529f");
				tv_result_explain.setText("恭喜你成为万商" + LevelName);
			}
		} else {
			iv_resultIcon.setImageResource(R.mipmap.pay_fail);
			if (fromType == 0) {
				setTitleTxt("\u63d0\u4ea4\u5931\u8d25");
				tv_resultWord.setText("\u63d0\u4ea4\u5931\u8d25");
				tv_result_explain.setText("\u8bf7\u8fd4\u56de\u91cd\u65b0\u63d0\u4ea4");
			} else {
				setTitleTxt("\u652f\u4ed8\u5931\u8d25");
				tv_resultWord.setText("\u652f\u4ed8\u5931\u8d25");
				tv_result_explain.setText("\u8bf7\u8fd4\u56de\u91cd\u65b0\u652f\u4ed8");
			}
		}
	}

	private void initEvent() {
		tv_return.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// AgreementActivity.mInstance is closed as well only on success, so after a
				// failure the agreement page stays open.
				if (isSuccess && AgreementActivity.mInstance != null) {
					AgreementActivity.mInstance.finish();
				}
				finish();
			}
		});
	}

	@Override
	protected void onLeftClick() {
		super.onLeftClick();
		if (isSuccess && AgreementActivity.mInstance != null) {
			AgreementActivity.mInstance.finish();
		}
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AgreementActivity.mInstance = null;
	}

}
