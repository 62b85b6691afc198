package com.zenbefen.android.factory;

import static org.junit.Assert.assertFalse;

import android.view.View;

import com.zenbefen.android.factory.ModListContainerNewsTabTest.NewsTab;
import com.zenbefen.android.factory.welcome.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** The news tab when its column request fails: the failure view, whose tap loads the columns again. */
@RunWith(RobolectricTestRunner.class)
public class ModListContainerColumnFailureTest {

    @Test
    public void failedColumnRequestOffersRetry() {
        StandInServer server = AppRunner.server();
        StandInServer.Route columns = server.route("GET", "/news/columns");
        server.route("GET", "/news/columns", r -> {
            throw new StandInServer.HttpError(500, "SERVER_ERROR", "down");
        });
        try {
            ModListContainerStyle1Fragment news = NewsTab.container(AppRunner.mainScreen());
            // the failed request shows the failure text instead of loading for good
            String failed = news.getString(com.zenbefen.android.factory.compbase.R.string.base_load_failure);
            AppRunner.waitFor("the failure view", () -> NewsTab.texts(news.getView()).contains(failed));

            // once the server answers, a tap on it loads the columns
            server.route("GET", "/news/columns", columns);
            AppRunner.tap(InformationHotLineTest.findText(news.getView(), failed));
            View bar = NewsTab.pager(news).getCompColumnBarBase();
            AppRunner.waitFor("the columns", () -> NewsTab.titles(bar).size() == server.records("news_columns").size());
            assertFalse(NewsTab.texts(news.getView()).contains(failed));
        } finally {
            server.route("GET", "/news/columns", columns);
        }
    }
}
