/*
 * Opens the "mixtype3" module from the main screen and checks that its list shows the server's
 * news in the expected order. The expected titles come from the server's "mix3_news" records,
 * split by is_slide: every slide first, then at most the first 20 of the rest. The list is found
 * by a depth-first search of the fragment's view tree. The test waits until the adapter holds
 * items before it compares titles.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.base.ModuleActivity;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.welcome.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

/** MixType3Fragment, opened as a module, lists the server's slides and first page of news. */
@RunWith(RobolectricTestRunner.class)
public class MixType3ModuleTest {

    /**
     * Searches depth-first with children in index order, and returns the root itself if it is a
     * ListViewLayout. Otherwise it returns the first one found below it, or null when there is
     * none. A ListViewLayout nested inside another is never reached, because the outer one is
     * returned first.
     */
    static ListViewLayout list(View v) {
        if (v instanceof ListViewLayout) {
            return (ListViewLayout) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListViewLayout found = list(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void mixType3ModuleListsTheServersNews() {
        StandInServer server = AppRunner.server();
        ModuleActivity module = AppRunner.openModule(AppRunner.mainScreen(), "mixtype3");
        assertTrue(module.getFragment() instanceof MixType3Fragment);

        List<String> slides = new ArrayList<>();
        List<String> news = new ArrayList<>();
        // Slides (is_slide "1") and news each keep the server's record order; a record with no
        // is_slide counts as news.
        for (Map<String, Object> n : server.records("mix3_news")) {
            ("1".equals(n.get("is_slide")) ? slides : news).add((String) n.get("title"));
        }
        List<String> expected = new ArrayList<>(slides);
        // Math.min keeps subList in range when there are fewer than 20 news records: with 25
        // records the first 20 are expected, with 7 all seven are.
        expected.addAll(news.subList(0, Math.min(20, news.size())));

        ListViewLayout layout = list(module.getFragment().getView());
        AppRunner.waitFor("the list", () -> layout.getAdapter().getItems().size() > 0);
        List<String> shown = new ArrayList<>();
        for (Object item : layout.getAdapter().getItems()) {
            shown.add(((NewsBean) item).getTitle());
        }
        assertEquals(expected, shown);
    }
}
