package com.valrenix.wanshanghui.utils.retrofitLib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valrenix.wanshanghui.ClubServerMock;
import com.valrenix.wanshanghui.ui.club.beans.ClubResp;
import com.valrenix.wanshanghui.ui.home.beans.FunsResp;
import com.valrenix.wanshanghui.ui.login.beans.LoginResp;
import com.valrenix.wanshanghui.utils.URLUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import rx.functions.Action1;

@RunWith(RobolectricTestRunner.class)
public class ApiServiceTest {

    private ClubServerMock mock;

    @Before
    public void setUp() throws Exception {
        mock = new ClubServerMock().start();
    }

    @After
    public void tearDown() throws Exception {
        mock.stop();
    }

    @Test
    public void loginParsesTheTgcAndARefusalBecomesApiException() {
        mock.reply(URLUtils.LOGIN_URLMETHOD, "{\"code\":\"0\",\"msg\":\"登录成功\",\"data\":{\"tgc\":\"TGC-1\"}}");
        LoginResp resp = new ApiService().getLoginInfo("{\"mobile\":\"13800000001\"}").toBlocking().first();
        assertEquals("TGC-1", resp.getData().getTgc());
        assertEquals("{\"mobile\":\"13800000001\"}", mock.data.get(URLUtils.LOGIN_URLMETHOD));

        mock.reply(URLUtils.LOGIN_URLMETHOD, "{\"code\":\"1\",\"msg\":\"密码错误\"}");
        try {
            new ApiService().getLoginInfo("{}").toBlocking().first();
            throw new AssertionError("a refused login passed");
        } catch (RuntimeException e) {
            assertTrue(e.getCause() instanceof ApiException);
            assertEquals("密码错误", e.getCause().getMessage());
        }
    }

    @Test
    public void schedulerOnlyReplyArrivesOnTheMainThreadWithItsList() {
        mock.reply(URLUtils.PAGE_LOCATION_DATA, "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"list\":"
                + "[{\"name\":\"年会\",\"logo\":\"http://x/a.png\",\"content\":\"<p>年会</p>\"}]}}");
        final ClubResp[] got = new ClubResp[1];
        new ApiService().pageLocationData("{\"pageLocation\":\"4\"}").subscribe(new Action1<ClubResp>() {
            @Override
            public void call(ClubResp clubResp) {
                got[0] = clubResp;
            }
        });
        ClubServerMock.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return got[0] != null;
            }
        });
        ClubResp.DataBean.ListBean advert = got[0].getData().getList().get(0);
        assertEquals("年会", advert.getName());
        assertEquals("http://x/a.png", advert.getLogo());
    }

    @Test
    public void rawHomeDataIsTheJsonObjectThatThePresenterParses() {
        mock.reply(URLUtils.GET_HOME_FIRST_LIST, "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"totalPage\":2,"
                + "\"interesting\":[{\"id\":\"7\",\"coverFirstTitel\":\"会员风采\",\"chatCount\":3}]}}");
        JsonObject json = new ApiService().getHomeData("{\"newsType\":\"52\"}").toBlocking().first();
        assertEquals("0", json.get("code").getAsString());
        FunsResp funs = new Gson().fromJson(json.toString(), FunsResp.class);
        assertEquals(2, funs.getData().getTotalPage());
        assertEquals("会员风采", funs.getData().getInteresting().get(0).getCoverFirstTitel());
    }
}
