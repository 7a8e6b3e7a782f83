/*
 * Shows the success screen after a tip. initView binds the views and takes the amount from the
 * intent, or from the shared Constant value when the intent has none. It writes a thank-you with
 * that amount, or a plain thank-you when neither source has one. Both the return text and the back
 * image simply finish the screen.
 */
package com.valrenix.wanshanghui.ui.home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.ui.BaseActivity;
import com.valrenix.wanshanghui.utils.Constant;
import com.valrenix.wanshanghui.utils.StringUtil;

/**
 * 打赏成功: shown after a tip on a news or brand page was paid. The amount comes from the
 * "admireMoney" extra (Alipay), or, when that is missing, from Constant.ADMIRE_PAY_MONRY, which the
 * detail screens set before a WeChat payment.
 */
public class AdmireNewsResultActivity extends BaseActivity {

    private ImageView iv_result;
    private TextView tv_result_word;
    private TextView tv_admire_money;
    private TextView tv_return;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_admire_news_result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLeftImgBg(R.mipmap.iv_back_red);
        setTitleTxt("打赏成功");
        initView();
    }

    private void initView() {
        iv_result = (ImageView) findViewById(R.id.iv_admire_result);
        tv_result_word = (TextView) findViewById(R.id.tv_admire_result_word);
        tv_admire_money = (TextView) findViewById(R.id.tv_admire_result_money);
        tv_return = (TextView) findViewById(R.id.tv_admire_result_return);

        // The extra wins, so Constant.ADMIRE_PAY_MONRY is read only when the extra is null or
        // empty.
        String money = getIntent().getStringExtra("admireMoney");
        if (StringUtil.isEmpty(money)) {
            money = Constant.ADMIRE_PAY_MONRY;
        }
        // The image and heading are always the success ones; nothing here shows a failed tip.
        iv_result.setImageResource(R.mipmap.pay_success);
        tv_result_word.setText("打赏成功");
        // Reached only when both the extra and the Constant value are empty.
        if (StringUtil.isEmpty(money)) {
            tv_admire_money.setText("感谢您的打赏");
        } else {
            // The amount is shown as given, with no formatting: "5" becomes "您已成功打赏 ¥5 元，感谢您的支持".
            tv_admire_money.setText("您已成功打赏 ¥" + money + " 元，感谢您的支持");
        }
        tv_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onLeftClick() {
        super.onLeftClick();
        finish();
    }
}
