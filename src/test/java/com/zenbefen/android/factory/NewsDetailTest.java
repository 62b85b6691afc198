package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.ModListContainerNewsTabTest.NewsTab;
import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.compnewsdetail.R;
import com.zenbefen.android.factory.main.MainTabActivity;
import com.zenbefen.android.factory.welcome.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

/** A news row opens its article from the server; favourites are kept; 举报 opens the report page; an unknown id fails plainly. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailTest {

    /**
     * Waits until the row with this title is drawn, because the list fills asynchronously. It then
     * taps the row and follows the started intent to a built NewsDetail1Activity.
     */
    static NewsDetail1Activity openFromNewsTab(MainTabActivity main, String title) {
        RecyclerView list = NewsTab.list(NewsTab.column(NewsTab.container(main), 0));
        AppRunner.waitFor("the rows drawn", () -> NewsTab.rowTitles(list).contains(title));
        AppRunner.tap(NewsTab.row(list, title));
        return AppRunner.follow(main, NewsDetail1Activity.class);
    }

    /**
     * Returns the HTML last passed to loadDataWithBaseURL on the detail web view, or an empty
     * string before any load, so waits can poll it without null checks.
     */
    static String page(NewsDetail1Activity detail) {
        ShadowWebView.LoadDataWithBaseURL data = shadowOf((WebView) detail.findViewById(R.id.news_detail_webview)).getLastLoadDataWithBaseURL();
        return data == null ? "" : data.data;
    }

    @Test
    public void newsTapShowsArticleKeepsFavouriteAndUnknownIdFails() {
        MainTabActivity main = AppRunner.mainScreen();
        NewsDetail1Activity detail = openFromNewsTab(main, "新建的城东大桥今天通车");
        AppRunner.waitFor("the article", () -> page(detail).contains("城东大桥全长一千二百米"));
        // The page embeds the article as JSON, so the title appears as a quoted key and value. The
        // source name also comes from the server's record.
        assertTrue(page(detail).contains("\"title\":\"新建的城东大桥今天通车\""));
        assertTrue(page(detail).contains("龙岩日报"));

        View favour = detail.findViewById(R.id.detail_bottom_favor);
        // The button is tapped only once it is shown. The toast text then proves the add branch
        // ran.
        AppRunner.waitFor("the bottom bar", () -> favour.isShown());
        AppRunner.tap(favour);
        assertEquals(detail.getString(R.string.add_favor_success), ShadowToast.getTextOfLatestToast());

        // the more menu's share panel offers 举报, which opens the report page (attrs/newReportLink) in the web screen
        HogeActionBar actionBar = ReflectionHelpers.getField(detail, "actionBar");
        AppRunner.waitFor("the more menu", () -> actionBar.getMenu(11) != null);
        AppRunner.tap(actionBar.getMenu(11));
        CompShareStyle3Activity share = AppRunner.follow(detail, CompShareStyle3Activity.class);
        View panel = share.getWindow().getDecorView();
        String report = share.getString(com.zenbefen.android.factory.compshare.R.string.share_function_new_report);
        AppRunner.waitFor("the report entry", () -> InformationHotLineTest.findText(panel, report) != null);
        // The tap goes to the parent of the matched text view, not to the label itself.
        AppRunner.tap((View) InformationHotLineTest.findText(panel, report).getParent());
        // A one-slot array lets the lambda keep the intent it polled, because locals captured by a
        // lambda must be effectively final.
        Intent[] started = new Intent[1];
        AppRunner.waitFor("the web intent", () -> (started[0] = shadowOf(share).getNextStartedActivity()) != null);
        // Robolectric records started intents but does not launch them, so the web screen is built
        // here from the captured intent.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, started[0]).setup().get();
        AppRunner.waitFor("the web module", () -> web.getFragment() != null && web.getFragment().getView() != null
                && WebPageTest.findWebView(web.getFragment().getView()) != null);
        WebView reportPage = WebPageTest.findWebView(web.getFragment().getView());
        AppRunner.waitFor("the report page", () -> shadowOf(reportPage).getLastLoadedUrl() != null);
        // The report url is the server base plus /web/report. The share panel has finished itself
        // after starting the web screen.
        assertEquals(StandInServer.BASE + "/web/report", shadowOf(reportPage).getLastLoadedUrl());
        assertTrue(share.isFinishing());
        // Finishing the first detail means the next open is a new instance that must learn the
        // favourite state again.
        detail.finish();

        // reopened, the article knows it is a favourite: the same tap now removes it
        NewsDetail1Activity again = AppRunner.open(main, "news/NewsDetail?id=1001", NewsDetail1Activity.class);
        AppRunner.waitFor("the article again", () -> page(again).contains("城东大桥全长一千二百米"));
        AppRunner.tap(again.findViewById(R.id.detail_bottom_favor));
        assertEquals(again.getString(R.string.remove_favor_success), ShadowToast.getTextOfLatestToast());

        // an id the server does not know shows the failure state, no article
        NewsDetail1Activity unknown = AppRunner.open(main, "news/NewsDetail?id=424242", NewsDetail1Activity.class);
        // The failure layout may not be inflated yet, so a null field counts as not failed.
        AppRunner.waitFor("the failure state", () -> {
            View failure = ReflectionHelpers.getField(unknown, "mLoadingFailureLayout");
            return failure != null && failure.getVisibility() == View.VISIBLE;
        });
        // Nothing was ever loaded into the web view, so page returns its empty fallback.
        assertEquals("", page(unknown));
    }
}
