/*
 * Runs a first launch end to end against the server the test starts, and checks what the app
 * fetches and sends. The dialog's title and HTML body must come from the server's agreement
 * record. Accepting leads to five tabs with the first selected. Device registration and a content
 * click report must reach the server with the expected parameters. The steps share one method
 * because order matters: the second launch relies on the agreement accepted earlier, and must skip
 * the dialog. A main screen rebuilt from saved state must show exactly one tab fragment.
 */
package com.zenbefen.android.factory.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenbefen.android.app4x.R;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.main.MainTabActivity;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsEventType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

/** The start: privacy dialog, main screen, second launch (one JVM per class keeps them apart). */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /**
     * Reads the bottom bar's labels in child order. Every child of main_tab_bar must be a
     * TextView, or the cast throws. StartExample uses this too.
     */
    static List<String> tabTitles(MainTabActivity main) {
        LinearLayout bar = main.findViewById(com.zenbefen.android.factory.compbase.R.id.main_tab_bar);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < bar.getChildCount(); i++) {
            titles.add(((TextView) bar.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    @Test
    public void firstLaunchShowsAgreementThenAcceptReachesTabsAndReportsAndSecondLaunchSkipsDialog() {
        StandInServer server = AppRunner.server();
        // The server's first agreement record is what the dialog must display.
        Map<String, Object> agreement = server.records("agreement").get(0);

        WelcomeActivity welcome = AppRunner.launch();
        AlertDialog dialog = AppRunner.privacyDialog();
        assertEquals(agreement.get("title"), ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        WebView content = dialog.findViewById(R.id.content);
        // Only containment is checked, so markup added around the server's content does not fail
        // the test.
        assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data.contains((String) agreement.get("content")));
        // The last request to the agreement path must carry appid 100.
        assertEquals("100", server.last("/publish/userAgreement").params.get("appid"));

        dialog.findViewById(R.id.txt_i_know).performClick();
        AppRunner.answerPermissions(welcome, true);
        MainTabActivity main = AppRunner.follow(welcome, MainTabActivity.class);
        assertEquals(List.of("新闻", "视频", "服务", "帮帮", "我的"), tabTitles(main));
        assertEquals(0, AppRunner.selectedTab(main));
        assertTrue(welcome.isFinishing());
        // the app registered this device with the server
        AppRunner.waitFor("device registration", () -> server.last("/mobile_client") != null);
        assertEquals("Android", server.last("/mobile_client").params.get("program_type"));

        // the statistics platforms that the config enables report to the server
        CloudStatisticsShareBean item = new CloudStatisticsShareBean();
        item.setId("n1");
        item.setContent_id("c1");
        item.setTitle("龙岩新闻");
        item.setModule_id("news");
        item.setBundle_id("news");
        // A click event for a made-up news item goes through the app's statistics reporter. The
        // request arrives later, so waitFor polls the server for it.
        HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getContentDataParams(main, item, String.valueOf(StatsEventType.click)));
        AppRunner.waitFor("the click report", () -> server.last("/log/v1/content/") != null);
        assertEquals("longyan", server.last("/log/v1/content/").params.get("customer_id"));
        assertEquals("龙岩新闻", server.last("/log/v1/content/").params.get("title"));

        // Clears the recorded dialogs, so a null latest dialog below proves the second launch
        // opened none.
        ShadowDialog.reset();
        WelcomeActivity again = AppRunner.launch();
        MainTabActivity main2 = AppRunner.follow(again, MainTabActivity.class);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(5, tabTitles(main2).size());

        // made again from its saved state (as after a rotation), the main screen shows one screen, its first tab's
        ActivityController<MainTabActivity> screen = Robolectric.buildActivity(MainTabActivity.class, main2.getIntent()).setup();
        AppRunner.waitFor("the first tab", () -> AppRunner.shownTab(screen.get()) != null);
        screen.recreate();
        List<Fragment> shown = new ArrayList<>();
        for (Fragment f : screen.get().getSupportFragmentManager().getFragments()) {
            // Counts only fragments in the tab content container that are added and not hidden. If
            // the restored fragment and a newly added one were both visible, the count would be
            // two.
            if (f.getId() == com.zenbefen.android.factory.compbase.R.id.main_tab_content && f.isAdded() && !f.isHidden()) {
                shown.add(f);
            }
        }
        assertEquals(1, shown.size());
        assertEquals(0, AppRunner.selectedTab(screen.get()));
    }
}
