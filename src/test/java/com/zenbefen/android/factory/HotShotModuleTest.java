package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.base.ModuleActivity;
import com.zenbefen.android.factory.modhotshotstyle1.R;
import com.zenbefen.android.factory.views.WaterFallViewLayout;
import com.zenbefen.android.factory.welcome.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/** The hot shot module shows the server's posts in a waterfall, pages, refreshes, and shows the empty state. */
@RunWith(RobolectricTestRunner.class)
public class HotShotModuleTest {

    /** The titles the waterfall shows, over both columns. */
    static List<String> titles(View v, List<String> into) {
        // Collects only the brief text views. It walks both columns in child order, so the list
        // follows the view tree, not post order.
        if (v instanceof TextView && v.getId() == R.id.index_waterfall_brief_tv) {
            into.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                titles(((ViewGroup) v).getChildAt(i), into);
            }
        }
        return into;
    }

    @Test
    public void waterfallShowsPagesAndEmptyState() {
        StandInServer server = AppRunner.server();
        ModuleActivity module = AppRunner.openModule(AppRunner.mainScreen(), "hotshot");
        // the tabs on the bar: the others read on the bar, the selected one on its pill, which stands out from the bar
        AppRunner.assertBarsRead("the hot shot bar", module.getWindow().getDecorView());
        View tab = ((ViewGroup) module.getFragment().getView().findViewById(R.id.index_tag_group)).getChildAt(0);
        assertTrue(((RadioButton) tab).isChecked());
        int bar = AppRunner.solid(AnchorShowHomeTest.find(module.getFragment().getView(), HogeActionBar.class).getBackground());
        // solid() reduces a background to one colour. The selected pill must reach a contrast
        // ratio of at least 3 against the bar.
        assertTrue(AppRunner.contrast(AppRunner.solid(tab.getBackground()), bar) >= 3);
        ViewPager pager = module.getFragment().getView().findViewById(R.id.index_slidViewPager);
        WaterFallViewLayout latest = (WaterFallViewLayout) pager.getChildAt(0);
        AppRunner.waitFor("the latest posts", () -> latest.getAdapter().getCount() == 20);
        List<String> shown = titles(latest, new ArrayList<>());
        assertEquals(20, shown.size());
        assertTrue(shown.contains("土楼清晨的炊烟"));
        assertTrue(!shown.contains("小区门口的坑"));

        // the next page brings the rest of the 23 published posts; a refresh starts again from the first page
        latest.onLoadMore();
        // The first page holds 20 posts; the second adds the remaining 3, for 23.
        AppRunner.waitFor("the next page", () -> latest.getAdapter().getCount() == 23);
        latest.onRefresh();
        // A refresh replaces the list rather than appending to it, so the count goes back to 20.
        AppRunner.waitFor("the refresh", () -> latest.getAdapter().getCount() == 20);

        // with no posts left on the server, the recommended page shows its empty state
        server.records("hotshot_posts").clear();
        pager.setCurrentItem(1);
        // After setCurrentItem(1) the pager's second child is the recommended page.
        WaterFallViewLayout recommended = (WaterFallViewLayout) pager.getChildAt(1);
        AppRunner.waitFor("the empty state", () -> recommended.getmEmptyLayout().getVisibility() == View.VISIBLE);
        // last() is the most recent request to the path, which is the recommended page's. It asks
        // with weight 100.
        assertEquals("100", server.last("/hotshot/list").params.get("weight"));
    }
}
