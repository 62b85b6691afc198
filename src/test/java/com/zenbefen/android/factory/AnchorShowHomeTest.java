/*
 * Drives the anchor show module end to end against the StandInServer. After logging in and opening
 * the module, the test waits for the list to fill, turns each adapter item into a "type:text"
 * string with rows, and compares the whole list with the seeded data. find walks the view tree to
 * reach the list layout and is shared with the other module tests. The test then adds a copied
 * live record to the server's store, triggers a refresh and checks where the new row lands.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.adapter.AnchorShow1ListAdapter;
import com.zenbefen.android.factory.base.ModuleActivity;
import com.zenbefen.android.factory.bean.AnchorShowBean;
import com.zenbefen.android.factory.main.MainTabActivity;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.util.AnchorShowItemType;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.factory.welcome.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

/** The anchor show module lists the server's anchors and lives, refresh reloads, and an anchor sees the create entry. */
@RunWith(RobolectricTestRunner.class)
public class AnchorShowHomeTest {

    /** The first view of a class under v, or null. */
    static <T extends View> T find(View v, Class<T> cls) {
        // Depth-first pre-order search: the view itself is checked before its children, so an
        // outer match wins over a nested one, and siblings are tried in child order.
        if (cls.isInstance(v)) {
            return cls.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Each row as "type:title or anchor names". */
    static List<String> rows(List<AnchorShowBean> items) {
        List<String> rows = new ArrayList<>();
        for (AnchorShowBean item : items) {
            StringBuilder row = new StringBuilder(AnchorShowItemType.getItemType(item) + ":");
            // A grouped row lists each child's anchor name followed by a space, and the final trim
            // drops the trailing space, so two children give a row like "4:A B".
            if (item.getChilds() != null) {
                for (AnchorShowBean anchor : item.getChilds()) {
                    row.append(anchor.getAnchorName()).append(' ');
                }
            } else {
                // A row without children shows its title, falling back to the anchor name only
                // when the title is null.
                row.append(item.getTitle() == null ? item.getAnchorName() : item.getTitle());
            }
            rows.add(row.toString().trim());
        }
        return rows;
    }

    @Test
    public void theModuleListsTheServersAnchorsAndLivesAndRefreshReloads() {
        StandInServer server = AppRunner.server();
        MainTabActivity main = AppRunner.mainScreen();
        UserCenterTest.loginAs(main, "longyan", "lypass2026");
        ModuleActivity module = AppRunner.openModule(main, "anchorshow");
        View page = module.getFragment().getView();
        // The list and its adapter fill asynchronously, so the layout is looked up again on every
        // poll until it exists and holds at least one item.
        AppRunner.waitFor("the list", () -> find(page, SmartRecyclerViewLayout.class) != null
                && find(page, SmartRecyclerViewLayout.class).getAdapter().getAdapterItemCount() > 0);
        SmartRecyclerViewLayout list = find(page, SmartRecyclerViewLayout.class);
        AnchorShow1ListAdapter adapter = (AnchorShow1ListAdapter) list.getAdapter();
        List<String> expected = new ArrayList<>();
        expected.add("3:龙岩小编 客家阿妹 古田讲解员");
        expected.add("4:龙岩小编 客家阿妹");
        expected.add("0:推荐直播");
        expected.add("1:客家美食：长汀豆腐宴");
        expected.add("1:古田会议旧址云参观");
        expected.add("1:龙岩新闻早班车");
        expected.add("1:土楼文化节现场直播");
        assertEquals(expected, rows(adapter.getItems()));
        // Four is the same as the number of type-1 live rows in the expected list.
        assertEquals(4, adapter.getActivityItemCount());

        // the server says longyan is an anchor: the create entry shows
        AppRunner.waitFor("the permission", () -> page.findViewById(R.id.anchorshow1_create_live_icon).getVisibility() == View.VISIBLE);

        // a new live on the server shows after a refresh
        Map<String, Object> live = new LinkedHashMap<>(server.records("anchorshow_lives").get(0));
        // The copy keeps every other field of the first stored live, so the new record differs
        // only in its id and title.
        live.put("id", "l9");
        live.put("title", "冠豸山日出");
        server.records("anchorshow_lives").add(live);
        // startRefresh asks for the list again, and the wait polls until the new title shows up in
        // the adapter's items.
        list.startRefresh();
        AppRunner.waitFor("the new live", () -> rows(adapter.getItems()).contains("1:冠豸山日出"));
        // Index 3 is the first live row, after the two anchor groups and the section header, so
        // the new live comes ahead of the seeded lives.
        assertEquals("1:冠豸山日出", rows(adapter.getItems()).get(3));
    }
}
