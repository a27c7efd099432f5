/*
 * Runs ApiClient against the stub server. A config answer arrives parsed on the main looper, a
 * server failure and an unknown route both reach onFailure, and a page-view report from
 * PageStatUtil is counted by the server.
 */
package com.evritec.shoppingguide.data.api;

import android.app.Application;

import com.evritec.shoppingguide.AppTestBase;
import com.evritec.shoppingguide.model.AppConfig;
import com.evritec.shoppingguide.util.PageStatUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ApiClientTest extends AppTestBase {
    /**
     * Both outcomes are recorded in order, failures as text prefixed with "failure: ", so tests
     * can count and compare them.
     */
    private final List<Object> results = new ArrayList<>();
    private final ApiClient.Callback<AppConfig> callback = new ApiClient.Callback<AppConfig>() {
        @Override
        public void onSuccess(AppConfig data) {
            results.add(data);
        }

        @Override
        public void onFailure(String message) {
            results.add("failure: " + message);
        }
    };

    @Test
    public void answerArrivesParsedOnTheMainThread() {
        ApiClient.get(RuntimeEnvironment.getApplication(), "config", AppConfig.class, callback);
        // waitFor idles the main looper, which is where the callback runs.
        waitFor(() -> !results.isEmpty());
        assertEquals("连衣裙", ((AppConfig) results.get(0)).getSearch_keyword());
    }

    @Test
    public void serverFailureAndNetworkErrorReachTheCallerAsFailures() {
        Application context = RuntimeEnvironment.getApplication();
        server.setFailing(true);
        ApiClient.get(context, "config", AppConfig.class, callback);
        waitFor(() -> results.size() == 1);
        assertEquals("failure: 服务器繁忙", results.get(0));
        server.setFailing(false);
        // The server is answering again, so this failure comes from the route alone.
        ApiClient.get(context, "no/such/route", AppConfig.class, callback);
        waitFor(() -> results.size() == 2);
        assertTrue(results.get(1).toString().startsWith("failure: unknown route"));
    }

    @Test
    public void pageViewReportReachesTheServer() throws Exception {
        // The count is read first because earlier tests may already have reported the same page.
        int before = server.getPageViews("报告页");
        PageStatUtil.recordPageView(RuntimeEnvironment.getApplication(), "报告页");
        long end = System.currentTimeMillis() + 5000;
        // Plain sleeps without idling: the report passes no callback, so only the server's count
        // changes.
        while (server.getPageViews("报告页") == before && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertEquals(before + 1, server.getPageViews("报告页"));
    }
}
