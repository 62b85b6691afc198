/*
 * Drives the app from launch to the service tab and checks the module grid against the server
 * config, then follows two kinds of tap. A module that is a tab sends an intent back to
 * MainTabActivity, which the test delivers itself through onNewIntent. Any other module starts a
 * ModuleActivity; here that is the fusion page, whose two-column tiles are checked and then opened
 * into an app list. The static helpers texts, names and named search visible TextViews by id, and
 * other tests in the package reuse them.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSONObject;
import com.zenbefen.android.factory.base.ModuleActivity;
import com.zenbefen.android.factory.main.MainTabActivity;
import com.zenbefen.android.factory.welcome.AppRunner;
import com.zenbefen.android.factory.welcome.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

/** The service grid tab lists the server's modules; a tap opens the module (its tab, or ModuleActivity). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ModAppsStyle2FragmentTest {

    /** The shown text views with this id under root, in layout order. */
    static List<TextView> texts(View root, int id) {
        // Hidden subtrees are skipped whole: a view that is not VISIBLE yields an empty list and
        // its children are never visited, so gone or invisible entries never count.
        List<TextView> out = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) {
            return out;
        }
        // A matching root is added before its children, which gives depth-first pre-order, the
        // order the views appear in the layout tree.
        if (root.getId() == id && root instanceof TextView) {
            out.add((TextView) root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return out;
    }

    static List<String> names(View root, int id) {
        List<String> out = new ArrayList<>();
        for (TextView t : texts(root, id)) {
            out.add(t.getText().toString());
        }
        return out;
    }

    /**
     * Matches the whole text through contentEquals and returns the first visible match. With
     * View.NO_ID it searches the views that have no id set.
     */
    static TextView named(View root, int id, String name) {
        for (TextView t : texts(root, id)) {
            if (name.contentEquals(t.getText())) {
                return t;
            }
        }
        // The failure message lists the texts that were present, so a missing or renamed entry
        // shows what was there instead.
        throw new AssertionError("no " + name + " in " + names(root, id));
    }

    @Test
    public void gridListsTheServersModulesAndATapOpensTheModule() {
        StandInServer server = AppRunner.server();
        WelcomeActivity welcome = AppRunner.launch();
        // Closing the privacy dialog and granting the permissions lets the welcome screen go on to
        // the main screen.
        AppRunner.privacyDialog().findViewById(com.zenbefen.android.app4x.R.id.txt_i_know).performClick();
        AppRunner.answerPermissions(welcome, true);
        MainTabActivity main = AppRunner.follow(welcome, MainTabActivity.class);

        // the user switches to the "服务" tab
        LinearLayout bar = main.findViewById(com.zenbefen.android.factory.compbase.R.id.main_tab_bar);
        named(bar, View.NO_ID, "服务").performClick();
        // The "服务" label selects tab index 2. The wait that follows is needed because the tab's
        // fragment and its view are created after the click.
        assertEquals(2, AppRunner.selectedTab(main));
        AppRunner.waitFor("the service tab", () -> AppRunner.shownTab(main) instanceof ModAppsStyle2Fragment
                && AppRunner.shownTab(main).getView() != null);

        // one group holding one entry per module of the config
        List<String> expected = new ArrayList<>();
        // The grid's single group heading comes first, then each config module's name in config
        // order.
        expected.add("全部服务");
        for (JSONObject module : server.configModules()) {
            expected.add(module.getString("name"));
        }
        int nameId = com.zenbefen.android.factory.modappsstyle2.R.id.item_name;
        View grid = AppRunner.shownTab(main).getView();
        // The wait is on the count so the grid can finish loading; the assertEquals then checks
        // both the names and their order.
        AppRunner.waitFor("the module grid", () -> names(grid, nameId).size() == expected.size());
        assertEquals(expected, names(grid, nameId));

        // a module that is a tab: the main screen switches to that tab
        ((View) named(grid, nameId, "视频").getParent()).performClick();
        // Tapping a tab module starts MainTabActivity again instead of switching tabs in place.
        // Robolectric records the intent without delivering it, so the test passes it to
        // onNewIntent for the main screen to act on.
        Intent toMain = shadowOf(main).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), toMain.getComponent().getClassName());
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, toMain);
        assertEquals(1, AppRunner.selectedTab(main));

        // any other module opens in a ModuleActivity, which shows it: the fusion tiles of its server list
        ((View) named(grid, nameId, "融合服务").getParent()).performClick();
        ModuleActivity module = AppRunner.follow(main, ModuleActivity.class);
        assertTrue(module.getFragment() instanceof ModAppsStyle10Fragment);
        List<String> tiles = new ArrayList<>();
        // A category becomes a tile only if at least one app has its id as category_id. Each
        // category appears once, in category order, and categories without apps are left out.
        for (Map<String, Object> category : server.records("apps10_categories")) {
            for (Map<String, Object> app : server.records("apps10_apps")) {
                if (category.get("id").equals(app.get("category_id")) && !tiles.contains(category.get("name"))) {
                    tiles.add((String) category.get("name"));
                }
            }
        }
        int name1 = com.zenbefen.android.factory.modappsstyle10.R.id.app10_name1;
        int name2 = com.zenbefen.android.factory.modappsstyle10.R.id.app10_name2;
        // Tiles are laid out two to a row, the left one in app10_name1 and the right one in
        // app10_name2. The left column therefore holds half the tiles rounded up: five tiles give
        // three left names and two right.
        AppRunner.waitFor("the fusion tiles", () -> module.getFragment().getView() != null
                && names(module.getFragment().getView(), name1).size() == (tiles.size() + 1) / 2);
        View fusion = module.getFragment().getView();
        List<String> shown = new ArrayList<>();
        List<String> left = names(fusion, name1);
        List<String> right = names(fusion, name2);
        // Interleaving left and right names rebuilds row order. The bounds check on right allows a
        // last row that has only a left tile.
        for (int i = 0; i < left.size(); i++) {
            shown.add(left.get(i));
            if (i < right.size()) {
                shown.add(right.get(i));
            }
        }
        assertEquals(tiles, shown);

        // a fusion tile opens the list of its apps
        ((View) named(fusion, name2, "政务服务").getParent()).performClick();
        ModAppsStyle10DetailActivity detail = AppRunner.follow(module, ModAppsStyle10DetailActivity.class);
        List<String> apps = new ArrayList<>();
        for (Map<String, Object> app : server.records("apps10_apps")) {
            if ("2".equals(app.get("category_id"))) {
                apps.add((String) app.get("title"));
            }
        }
        int appName = com.zenbefen.android.factory.modappsstyle10.R.id.app10_detail_name;
        View list = detail.findViewById(android.R.id.content);
        AppRunner.waitFor("the fusion apps", () -> names(list, appName).size() == apps.size());
        assertEquals(apps, names(list, appName));
        // The fusion app list was requested with id "2", the category the expected apps were
        // picked by.
        assertEquals("2", server.last("/apps/ronghe/apps").params.get("id"));
    }
}
