package com.valrenix.wanshanghui.utils.retrofitLib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.valrenix.wanshanghui.ui.BaseResp;

import org.junit.Test;

import rx.Observable;
import rx.observers.TestSubscriber;

public class RxUtilTest {

    private static BaseResp reply(String code, String msg) {
        BaseResp resp = new BaseResp();
        resp.setCode(code);
        resp.setMsg(msg);
        return resp;
    }

    @Test
    public void parseResponseResultPassesCodeZeroAndFailsOtherCodesWithTheirMessage() {
        BaseResp ok = reply("0", "成功");
        TestSubscriber<BaseResp> passed = new TestSubscriber<BaseResp>();
        Observable.just(ok).compose(RxUtil.<BaseResp>parseResponseResult()).subscribe(passed);
        passed.assertNoErrors();
        assertSame(ok, passed.getOnNextEvents().get(0));

        for (String code : new String[]{"1", null}) {
            TestSubscriber<BaseResp> refused = new TestSubscriber<BaseResp>();
            Observable.just(reply(code, "密码错误")).compose(RxUtil.<BaseResp>parseResponseResult())
                    .subscribe(refused);
            assertEquals(0, refused.getOnNextEvents().size());
            Throwable error = refused.getOnErrorEvents().get(0);
            assertTrue(error instanceof ApiException);
            assertEquals("密码错误", error.getMessage());
        }

        TestSubscriber<BaseResp> lostLogin = new TestSubscriber<BaseResp>();
        Observable.just(reply("-99", "请重新登录")).compose(RxUtil.<BaseResp>parseResponseResult())
                .subscribe(lostLogin);
        assertEquals("-99", lostLogin.getOnErrorEvents().get(0).getMessage());
    }
}
