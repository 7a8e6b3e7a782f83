package com.valrenix.wanshanghui.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valrenix.wanshanghui.ui.home.activity.AdmireNewsResultActivity;
import com.valrenix.wanshanghui.ui.home.activity.ResultActivity;
import com.valrenix.wanshanghui.utils.Constant;

/**
 * WeChat hands its answer to a payment to this activity, which shows it and finishes. The paying
 * screen does not get that answer itself, so it leaves the kind of payment in
 * Constant.WEIWHAT_PAY_TYPE (1 for a tip, anything else for a membership payment) and a tip's
 * amount in Constant.ADMIRE_PAY_MONRY; both are read here and then reset.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity has no screen of its own: result screens are started from onResp, and it
        // finishes right away.
        WXAPIFactory.createWXAPI(this, null).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only payment answers are handled; other kinds of response are ignored.
        if (resp.getType() != PayReq.TYPE) {
            return;
        }
        // Read and then reset, so a later answer cannot reuse this payment's type or amount; an
        // unset type of 0 counts as a membership payment.
        int payType = Constant.WEIWHAT_PAY_TYPE;
        String admireMoney = Constant.ADMIRE_PAY_MONRY;
        Constant.WEIWHAT_PAY_TYPE = 0;
        Constant.ADMIRE_PAY_MONRY = "";

        // Any errCode other than OK or user cancel counts as a failure.
        boolean success = resp.errCode == BaseResp.ErrCode.ERR_OK;
        boolean cancelled = resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL;
        if (payType == 1) {
            // 打赏
            if (success) {
                Intent intent = new Intent(this, AdmireNewsResultActivity.class);
                intent.putExtra("admireMoney", admireMoney);
                startActivity(intent);
            } else {
                Toast.makeText(this, cancelled ? "支付已取消" : "支付失败", Toast.LENGTH_SHORT).show();
            }
        } else {
            // 会员支付
            if (cancelled) {
                Toast.makeText(this, "支付已取消", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(this, ResultActivity.class);
            intent.putExtra("isSuccess", success);
            intent.putExtra("fromType", 1);
            intent.putExtra("fromWeiXin", true);
            startActivity(intent);
        }
    }
}
