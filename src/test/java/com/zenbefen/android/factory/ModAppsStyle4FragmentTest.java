/*
 * Opens the service centre from the service tab's "服务中心" entry and checks its two views of the
 * config modules. The group list must show "全部服务" followed by every module name. The pager must
 * split the modules four to a page, in order, with a text of dots marking the current page.
 * Finally, a tap on the first icon of the second page must start the fifth config module,
 * identified by the "sign" in the intent's extra bundle.
 */
package com.zenbefen.android.factory;

import static com.zenbefen.android.factory.ModAppsStyle2FragmentTest.names;
import static com.zenbefen.android.factory.ModAppsStyle2FragmentTest.named;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.zenbefen.android.factory.base.ModuleActivity;
import com.zenbefen.android.factory.main.MainTabActivity;
import com.zenbefen.android.factory.modappsstyle4.R;
import com.zenbefen.android.factory.welcome.AppRunner;
import com.zenbefen.android.factory.welcome.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/** The service centre (style 4), opened from the service grid: paged module grid and module groups. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ModAppsStyle4FragmentTest {

    @Test
    public void serviceCentrePagesTheOpenModulesAndListsTheGroups() {
        StandInServer server = AppRunner.server();
        WelcomeActivity welcome = AppRunner.launch();
        AppRunner.privacyDialog().findViewById(com.zenbefen.android.app4x.R.id.txt_i_know).performClick();
        AppRunner.answerPermissions(welcome, true);
        MainTabActivity main = AppRunner.follow(welcome, MainTabActivity.class);
        named(main.findViewById(com.zenbefen.android.factory.compbase.R.id.main_tab_bar), View.NO_ID, "服务").performClick();
        int gridName = com.zenbefen.android.factory.modappsstyle2.R.id.item_name;
        // The condition includes the "服务中心" entry because the grid fills in only after the tab's
        // view exists.
        AppRunner.waitFor("the module grid", () -> AppRunner.shownTab(main) instanceof ModAppsStyle2Fragment
                && AppRunner.shownTab(main).getView() != null && names(AppRunner.shownTab(main).getView(), gridName).contains("服务中心"));
        ((View) named(AppRunner.shownTab(main).getView(), gridName, "服务中心").getParent()).performClick();
        ModuleActivity module = AppRunner.follow(main, ModuleActivity.class);
        assertTrue(module.getFragment() instanceof ModAppsStyle4Fragment);
        ModAppsStyle4Fragment centre = (ModAppsStyle4Fragment) module.getFragment();

        List<String> modules = new ArrayList<>();
        for (JSONObject m : server.configModules()) {
            modules.add(m.getString("name"));
        }
        List<String> groups = new ArrayList<>();
        // Each poll rebuilds groups from scratch, so nothing is left over from a partly laid-out
        // list. It returns false until the fragment's listViewLayout exists.
        AppRunner.waitFor("the module groups", () -> {
            groups.clear();
            if (centre.listViewLayout == null) {
                return false;
            }
            ListView list = centre.listViewLayout.getListView();
            for (int i = 0; i < list.getChildCount(); i++) {
                // Child i of a ListView sits at adapter position firstVisible + i. Header
                // positions at the start and footer positions at the end are skipped, so only
                // group rows are read. For example, with one header and first visible position 0,
                // child 0 is the header and is left out.
                int position = list.getFirstVisiblePosition() + i;
                if (position >= list.getHeaderViewsCount() && position < list.getCount() - list.getFooterViewsCount()) {
                    groups.addAll(names(list.getChildAt(i), R.id.item_name));
                }
            }
            // The expected count is one per module plus one for the "全部服务" heading.
            return groups.size() == modules.size() + 1;
        });
        List<String> expectedGroups = new ArrayList<>();
        expectedGroups.add("全部服务");
        expectedGroups.addAll(modules);
        assertEquals(expectedGroups, groups);

        // the pager: the open modules, appLines (4) to a page, one dot per page
        ViewGroup holder = centre.getView().findViewById(R.id.mxu4_ph_viewpager);
        // The pager is added to the holder at run time, so its single child appears only once
        // loading is done.
        AppRunner.waitFor("the module pager", () -> holder.getChildCount() == 1);
        ViewPager pager = (ViewPager) holder.getChildAt(0);
        // Ceiling division by four: 9 modules give (9+3)/4 = 3 pages, and 8 give 2.
        int pages = (modules.size() + 3) / 4;
        assertEquals(pages, pager.getAdapter().getCount());
        TextView dots = centre.getView().findViewById(R.id.mxu4_pf_tv_point);
        List<String> paged = new ArrayList<>();
        for (int i = 0; i < pages; i++) {
            // the user swipes to page i: its grid is laid out and its dot is filled
            pager.setCurrentItem(i, false);
            // instantiateItem hands back page i's view so its grid can be read directly. The wait
            // is needed because the page's grid is filled after layout.
            View page = (View) pager.getAdapter().instantiateItem(pager, i);
            AppRunner.waitFor("page " + i, () -> !names(page, R.id.item_name).isEmpty());
            List<String> shown = names(page, R.id.item_name);
            assertTrue(shown.size() <= 4);
            paged.addAll(shown);
            // Every character but ● and ○ is stripped from the dot text before comparing. On page
            // 1 of 3 the expected string is ○●○.
            assertEquals("○".repeat(i) + "●" + "○".repeat(pages - i - 1), dots.getText().toString().replaceAll("[^●○]", ""));
        }
        assertEquals(modules, paged);

        // a tap on the first icon of the second page opens that page's module
        pager.setCurrentItem(1, false);
        GridView grid = ((View) pager.getAdapter().instantiateItem(pager, 1)).findViewById(R.id.item_list);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent opened = shadowOf(module).getNextStartedActivity();
        // With four modules to a page, the first icon of page 1 is config module index 4. The
        // started intent carries that module's module_id as "sign" in its "extra" bundle.
        assertEquals(server.configModules().get(4).getString("module_id"), opened.getBundleExtra("extra").getString("sign"));
    }
}
