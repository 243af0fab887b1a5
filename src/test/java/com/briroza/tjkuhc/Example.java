package com.briroza.tjkuhc;

import static java.util.concurrent.TimeUnit.SECONDS;

import com.briroza.tjkuhc.core.api.ApiClient;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.concurrent.CountDownLatch;

import okhttp3.Call;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.CouponApiServer;

/**
 * The example: in the host, three ApiClient calls to the stand-in server, each reply printed.
 * Run it with: mvn -q test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() throws Exception {
        int port = CouponApiServer.start(0).getAddress().getPort();
        System.setProperty("stub.server", "http://127.0.0.1:" + port);
        final CountDownLatch done = new CountDownLatch(3);
        StringCallback print = new StringCallback() {
            @Override
            public void onResponse(String response) {
                System.out.println(response);
                done.countDown();
            }

            @Override
            public void onError(Call call, Exception e) {
                System.out.println(call.request().url() + " failed: " + e);
                done.countDown();
            }
        };
        ApiClient.sendSmsCode("13800000000", "register", print);
        ApiClient.loginUser("13800000000", 0, "123456", "shenzhen", print);
        ApiClient.getSuperClassify(print);
        done.await(10, SECONDS);
    }
}
