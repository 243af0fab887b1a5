package com.briroza.tjkuhc;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.briroza.tjkuhc.core.api.ApiClient;
import com.briroza.tjkuhc.core.base.BaseApplication;
import com.briroza.tjkuhc.core.util.DeviceInfo;
import com.sun.net.httpserver.HttpServer;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.ServerSocket;
import java.time.LocalDate;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.function.Consumer;

import okhttp3.Call;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.CouponApiServer;

/**
 * One test for each job the app does through ApiClient, then the rules they rest on. Each call runs
 * through the host's BaseApplication, DeviceInfo and the okhttputils stand-in to the stand-in
 * server, whose reply (what it received) reaches the test's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    private static final String DATE = LocalDate.now().toString();
    private static final String DEVICE = "1_YOUR_CID_imei1_imsi1_";
    private static HttpServer server;

    @Before
    public void setUp() throws Exception {
        if (server == null) {
            server = CouponApiServer.start(0);
        }
        System.setProperty("stub.server", "http://127.0.0.1:" + server.getAddress().getPort());
        Context app = RuntimeEnvironment.getApplication();
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setDeviceId("imei1");
        shadowOf(tm).setSubscriberId("imsi1");
        app.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("utoken", "ut1").commit();
    }

    static class Reply extends StringCallback {
        final CountDownLatch done = new CountDownLatch(1);
        String body;
        Exception error;

        @Override
        public void onResponse(String response) {
            body = response;
            done.countDown();
        }

        @Override
        public void onError(Call call, Exception e) {
            error = e;
            done.countDown();
        }
    }

    // makes one call and returns what the server says it received, as the callback got it
    private static JSONObject send(Consumer<Reply> call) throws Exception {
        Reply reply = new Reply();
        call.accept(reply);
        assertTrue(reply.done.await(10, SECONDS));
        if (reply.error != null) {
            throw reply.error;
        }
        return new JSONObject(reply.body);
    }

    // checks the path, token = MD5 of the signed sequence (null: no token), and each "field=value" sent
    private static JSONObject assertSent(JSONObject got, String path, String signed, String... fields) throws Exception {
        assertEquals(path, got.getString("path"));
        JSONObject form = got.getJSONObject("form");
        assertEquals(signed == null ? null : DeviceInfo.encrypt(signed + DATE), form.optString("token", null));
        for (String field : fields) {
            String[] pair = field.split("=", 2);
            assertEquals(field, pair[1], form.optString(pair[0], null));
        }
        return form;
    }

    @Test
    public void appStartsAndSendsDeviceValues() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApplication);
        assertSame(RuntimeEnvironment.getApplication(), BaseApplication.getContext());
        assertEquals("com.briroza.tjkuhc", DeviceInfo.getPackageName());
        assertEquals(1, DeviceInfo.getVersionCode());
        assertEquals(35, DeviceInfo.getBuildCode());
        assertEquals("YOUR_RID", DeviceInfo.getRid());
        assertEquals("900150983cd24fb0d6963f7d28e17f72", DeviceInfo.encrypt("abc"));
        assertSent(send(cb -> ApiClient.sendSmsCode("138", "s1", cb)), "/svc/api/v2/helps/sms3",
                "1_YOUR_CID_imei1_imsi1_138_", "appid=YOUR_APP_ID", "cid=YOUR_CID", "imei=imei1",
                "imsi=imsi1", "phone=138", "sign=s1", "utoken=ut1", "vscode=1");
    }

    @Test
    public void signUp() throws Exception {
        assertSent(send(cb -> ApiClient.registerUser("138", "pw", "1234", "sz", cb)), "/svc/api/v2/app/user/register",
                DEVICE + "138_1234_", "pwd=pw", "code=1234", "city=sz", "utoken=ut1");
    }

    @Test
    public void logIn() throws Exception {
        assertSent(send(cb -> ApiClient.loginUser("138", 2, "1234", "sz", cb)), "/svc/api/v2/app/user/login",
                DEVICE + "138_1234_", "dtype=2", "code=1234", "city=sz", "utoken=ut1");
    }

    @Test
    public void userInfo() throws Exception {
        assertSent(send(cb -> ApiClient.getUserInfo("138", "u9", "sz", cb)), "/svc/api/v2/app/user/info",
                DEVICE + "138_u9_", "pid=138", "utoken=u9", "city=sz");
    }

    @Test
    public void logOut() throws Exception {
        assertSent(send(cb -> ApiClient.logoutUser("138", "p1", "u9", cb)), "/svc/api/v2/app/user/logout",
                "1_YOUR_CID_imei1_p1_", "phone=138", "pid=p1", "utoken=u9", "imsi=imsi1");
    }

    @Test
    public void updatePasswordByType() throws Exception {
        String signed = DEVICE + "p1_secret_138_1234_u9_";
        JSONObject form = assertSent(send(cb -> ApiClient.updatePassword("138", "1234", 0, "secret", "p1", "u9", cb)),
                "/svc/api/v2/app/user/updpwd", signed, "pwd=secret", "appid=YOUR_APP_ID");
        assertFalse(form.has("wechat"));
        form = assertSent(send(cb -> ApiClient.updatePassword("138", "1234", 1, "secret", "p1", "u9", cb)),
                "/svc/api/v2/app/user/updwe", signed, "wechat=secret");
        assertFalse(form.has("pwd"));
        form = assertSent(send(cb -> ApiClient.updatePassword("138", "1234", 2, "secret", "p1", "u9", cb)),
                "/svc/api/v2/app/user/updwe", signed);
        assertFalse(form.has("pwd") || form.has("wechat"));
    }

    @Test
    public void recordOrder() throws Exception {
        assertSent(send(cb -> ApiClient.addOrder("o1", "p1", "u9", "3", cb)), "/svc/api/v2/app/user/order/add",
                DEVICE + "p1_o1_u9_", "oid=o1", "pid=p1", "dtype=3");
    }

    @Test
    public void orderLists() throws Exception {
        assertSent(send(cb -> ApiClient.getUserOrderList(1, 10, 2, "o1", "u9", cb)), "/svc/api/v2/app/user/order/list",
                DEVICE + "o1_0_2_u9_", "dstatus=2", "dtype=0", "pid=o1", "utoken=u9", "pageNum=1", "pageSize=10");
        assertSent(send(cb -> ApiClient.getUserOrderRList(2, 20, "p1", "u9", cb)), "/svc/api/v2/app/user/order/rlist",
                DEVICE + "p1_u9_", "pid=p1", "pageNum=2", "pageSize=20");
        assertSent(send(cb -> ApiClient.getUserOrderDList("p1", "u9", cb)), "/svc/api/v2/app/user/order/dlist",
                DEVICE + "p1_p1_u9_", "pid=p1", "utoken=u9");
    }

    @Test
    public void remitOrder() throws Exception {
        assertSent(send(cb -> ApiClient.remitOrder("p1", "u9", "r1", "wx", cb)), "/svc/api/v2/app/user/order/remit",
                DEVICE + "p1_r1_p1_u9_u9_", "rid=r1", "we=wx");
    }

    @Test
    public void bagListAndTurnSignInTheirOwnOrder() throws Exception {
        assertSent(send(cb -> ApiClient.getBagList(0, "p1", "u9", cb)), "/svc/api/v2/app/act/bag/list",
                DEVICE + "p1_u9_", "pid=p1", "utoken=u9", "imsi=imsi1");
        assertSent(send(cb -> ApiClient.getBagList(1, "p1", "u9", cb)), "/svc/api/v2/app/act/bag/turn",
                "1_imsi1_p1_YOUR_CID_imei1_u9_", "pid=p1", "utoken=u9", "imsi=imsi1");
    }

    @Test
    public void goodsFeeds() throws Exception {
        assertSent(send(cb -> ApiClient.getMaterialList("m1", 2, 20, cb)), "/svc/api/v1/app/material/list2", null,
                "material_id=m1", "pageNum=2", "pageSize=20", "appid=YOUR_APP_ID");
        JSONObject form = assertSent(send(cb -> ApiClient.postMaterialList(Collections.singletonMap("a", "b"), cb)),
                "/svc/api/v1/app/material/list2", null, "a=b");
        assertEquals(1, form.length());
        assertSent(send(cb -> ApiClient.getHdkList(5, 20, cb)), "/svc/api/v1/hdk/list", "0_ut1_0_4_9_",
                "min_id=5", "back=20", "nav=4", "sort=9", "cid=0", "ctype=0");
        assertSent(send(cb -> ApiClient.getHdkRankList(3, 7, cb)), "/svc/api/v1/hdk/rank/list", "3_ut1_0_",
                "stype=3", "min_id=7", "back=20");
        assertSent(send(cb -> ApiClient.getRankList(2, 5, 1, 10, cb)), "/svc/api/v1/dtk/rank/list", "0_ut1_5_",
                "cat=2", "ctype=5", "pageId=1", "pageSize=10");
        assertSent(send(cb -> ApiClient.getDefaultRankList(6, cb)), "/svc/api/v1/dtk/rank/list", "0_ut1_6_",
                "cat=1", "ctype=6", "pageId=1", "pageSize=30");
        assertSent(send(cb -> ApiClient.getDdqList(4, cb)), "/svc/api/v1//dtk/ddq/list", "0_4_ut1_", "ctype=4");
        assertSent(send(cb -> ApiClient.getNineList(1, 20, "n1", cb)), "/svc/api/v1/ztk/nine/list",
                "0_n1_random_ut1_", "nineCid=n1", "price=", "sort=random", "pageNum=1");
        assertSent(send(cb -> ApiClient.getLikeHelps(3, "shoe", 1, 20, cb)), "/svc/api/v2/helps/like2",
                "3_shoe_new_0_ut1_", "para=shoe", "ptype=3", "pageNum=1", "pageSize=20");
    }

    @Test
    public void shops() throws Exception {
        assertSent(send(cb -> ApiClient.getShopList(7, cb)), "/svc/api/v1/shops/list/7", null, "appid=YOUR_APP_ID");
        assertSent(send(cb -> ApiClient.getShopGoods(1, 20, cb)), "/svc/api/v2/shops/xp/goods",
                "0_2016802011_ut1_0_", "fid=2016802011", "pageNum=1", "pageSize=20", "rtype=0");
    }

    @Test
    public void haodankuCategoriesAndSearch() throws Exception {
        JSONObject got = send(ApiClient::getSuperClassify);
        assertEquals("GET", got.getString("method"));
        assertEquals("/super_classify/apikey/YOUR_HAODANKU_APIKEY", got.getString("path"));
        got = send(cb -> ApiClient.searchKeyword(40, "女装", 5, cb));
        assertEquals("POST", got.getString("method"));
        assertEquals(0, got.getJSONObject("form").length());
        String path = got.getString("path");
        assertTrue(path, path.startsWith("/get_keyword_items/apikey/YOUR_HAODANKU_APIKEY/"));
        for (String segment : new String[] {"/keyword/女装", "/back/20", "/min_id/40", "/cid/5"}) {
            assertTrue(path, path.contains(segment));
        }
    }

    @Test
    public void appConfiguration() throws Exception {
        String user = "ut1_";
        assertSent(send(ApiClient::openInfo), "/svc/api/v2/app/info/open",
                "35_YOUR_APP_ID_YOUR_CID_YOUR_APP_ID_" + user, "vscode=35", "imei=imei1");
        assertSent(send(ApiClient::openHsg), "/svc/api/v2/app/hsg/d/open",
                "1_YOUR_CID_YOUR_APP_ID_YOUR_APP_ID_" + user, "vscode=1", "appid=YOUR_APP_ID");
        assertSent(send(ApiClient::getScreen), "/svc/api/v2/app/hsg/screen",
                "1_YOUR_APP_ID_YOUR_CID_YOUR_APP_ID_" + user, "vscode=1", "imsi=imsi1");
        assertSent(send(ApiClient::getHsgConfig), "/svc/api/v2/app/hsg/config", "1_0_YOUR_CID_0_" + user, "appid=0");
        assertSent(send(ApiClient::getResourcesInfo), "/svc/api/v2/app/hsg/resources/info",
                "YOUR_RID_com.briroza.tjkuhc_" + user, "rid=YOUR_RID", "packageName=com.briroza.tjkuhc");
        assertSent(send(cb -> ApiClient.getHolidayInfo(1, cb)), "/svc/api/v2/app/hsg/template/holiday/info",
                "YOUR_RID_com.briroza.tjkuhc_" + user, "onlyStatus=1", "utoken=ut1");
        assertSent(send(ApiClient::getBanners), "/svc/api/v1/activitys/banners", null, "rid=YOUR_RID", "appid=YOUR_APP_ID");
    }

    @Test
    public void fetchUrl() throws Exception {
        JSONObject got = send(cb -> ApiClient.getUrl("https://shop.example/item/9?x=1", cb));
        assertEquals("GET", got.getString("method"));
        assertEquals("/item/9", got.getString("path"));
    }

    @Test
    public void signParamsSkipsNullsAndKeepsEmptyValues() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit().clear().commit();
        JSONObject form = assertSent(send(cb -> ApiClient.getLikeHelps(3, null, 1, 20, cb)), "/svc/api/v2/helps/like2",
                "3_new_0__", "utoken=");
        assertFalse(form.has("para"));
    }

    @Test
    public void buildUrlAppendsKeyValueSegments() {
        assertEquals("http://h/a", ApiClient.buildUrl("http://h/a", new HashMap<>()));
        Map<String, String> ps = new HashMap<>();
        ps.put("k", null);
        assertEquals("http://h/a/k/null", ApiClient.buildUrl("http://h/a", ps));
        ps.put("k", "v");
        assertEquals("http://h/a/k/v", ApiClient.buildUrl("http://h/a", ps));
    }

    @Test
    public void searchKeywordReplacesTwoLabelsAndDropsCidMinusOne() throws Exception {
        String path = send(cb -> ApiClient.searchKeyword(0, "鞋品", -1, cb)).getString("path");
        assertTrue(path, path.contains("/keyword/运动鞋"));
        assertFalse(path, path.contains("/cid/"));
        path = send(cb -> ApiClient.searchKeyword(0, "文体", -1, cb)).getString("path");
        assertTrue(path, path.contains("/keyword/健身器材"));
    }

    @Test
    public void failedRequestReachesOnError() throws Exception {
        int closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        System.setProperty("stub.server", "http://127.0.0.1:" + closed);
        Reply reply = new Reply();
        ApiClient.getBanners(reply);
        assertTrue(reply.done.await(10, SECONDS));
        assertTrue(reply.error instanceof java.net.ConnectException);
        assertEquals(null, reply.body);
    }
}
