package com.valrenix.wanshanghui.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.valrenix.wanshanghui.ui.home.activity.AdmireNewsResultActivity;
import com.valrenix.wanshanghui.ui.home.activity.ResultActivity;
import com.valrenix.wanshanghui.utils.Constant;

/**
 * Handles WeChat's answer to a payment. The paying screen does not get that answer itself, so it
 * leaves the kind of payment in Constant.WEIWHAT_PAY_TYPE (1 for a tip, anything else for a
 * membership payment) and a tip's amount in Constant.ADMIRE_PAY_MONRY; both are read here and then
 * reset.
 */
public class WXPayEntryHandler implements com.tencent.mm.opensdk.openapi.IWXAPIEventHandler {

    private final Activity activity;

    public WXPayEntryHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() != PayReq.TYPE) {
            return;
        }
        int payType = Constant.WEIWHAT_PAY_TYPE;
        String admireMoney = Constant.ADMIRE_PAY_MONRY;
        Constant.WEIWHAT_PAY_TYPE = 0;
        Constant.ADMIRE_PAY_MONRY = "";

        boolean success = resp.errCode == BaseResp.ErrCode.ERR_OK;
        boolean cancelled = resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL;
        if (payType == 1) {
            // 打赏
            if (success) {
                Intent intent = new Intent(activity, AdmireNewsResultActivity.class);
                intent.putExtra("admireMoney", admireMoney);
                activity.startActivity(intent);
            } else {
                Toast.makeText(activity, cancelled ? "支付已取消" : "支付失败", Toast.LENGTH_SHORT).show();
            }
        } else {
            // 会员支付
            if (cancelled) {
                Toast.makeText(activity, "支付已取消", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(activity, ResultActivity.class);
            intent.putExtra("isSuccess", success);
            intent.putExtra("fromType", 1);
            intent.putExtra("fromWeiXin", true);
            activity.startActivity(intent);
        }
    }
}
