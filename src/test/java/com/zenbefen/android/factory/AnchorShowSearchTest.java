/*
 * Runs the anchor show search screen against the StandInServer and the app's local history table.
 * searches counts the search requests the server recorded, so the test can show an empty keyword
 * sends none. A real keyword is submitted through the editor's search action, the grouped results
 * are flattened with AnchorShowHomeTest.rows and compared, and the history entry stored through
 * Util.getFinalDb is checked. Clearing the field brings up the history list, whose clear button
 * empties both the view and the table.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.base.ModuleActivity;
import com.zenbefen.android.factory.bean.AnchorShowBean;
import com.zenbefen.android.factory.bean.AnchorShowSearchHistoryBean;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.factory.welcome.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

/** A keyword is searched on the server and grouped, kept in the history and cleared; an empty one is refused. */
@RunWith(RobolectricTestRunner.class)
public class AnchorShowSearchTest {

    static long searches(StandInServer server) {
        // The request list is streamed while synchronized on it, and only exact path matches are
        // counted.
        synchronized (server.requests) {
            return server.requests.stream().filter(r -> r.path.equals("/anchorshow/search")).count();
        }
    }

    @Test
    public void aKeywordFindsGroupedResultsAndStaysInTheHistory() {
        StandInServer server = AppRunner.server();
        ModuleActivity module = AppRunner.openModule(AppRunner.mainScreen(), "anchorshow");
        AppRunner.tap(module.getFragment().getView().findViewById(R.id.anchorshow1_actionbar_search_layout));
        ModAnchorShowSearchActivity search = AppRunner.follow(module, ModAnchorShowSearchActivity.class);
        View root = search.getWindow().getDecorView();
        EditText edit = root.findViewById(R.id.search_edittext);

        // an empty keyword is not searched
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search action was fired with the field empty, and the count right after is still
        // zero.
        assertEquals(0, searches(server));

        edit.setText("客家");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRunner.waitFor("the results", () -> AnchorShowHomeTest.find(root, SmartRecyclerViewLayout.class) != null
                && AnchorShowHomeTest.find(root, SmartRecyclerViewLayout.class).getAdapter().getAdapterItemCount() > 0);
        List<AnchorShowBean> items = AnchorShowHomeTest.find(root, SmartRecyclerViewLayout.class).getAdapter().getItems();
        // Results come as two groups, each a type-0 header followed by its matches: anchors as
        // type 2, then lives as type 1.
        assertEquals(Arrays.asList("0:主播", "2:客家阿妹", "0:直播", "1:客家美食：长汀豆腐宴"), AnchorShowHomeTest.rows(items));
        assertEquals("客家", server.last("/anchorshow/search").params.get("key"));

        // the keyword is in the history, which the clear button empties
        List<AnchorShowSearchHistoryBean> history = Util.getFinalDb().findAll(AnchorShowSearchHistoryBean.class);
        assertEquals("客家", history.get(0).getKeyword());
        // Tapping the field's clear button brings up the history list, which is built
        // asynchronously, so the test waits for its first child.
        AppRunner.tap(root.findViewById(R.id.search_clear));
        AppRunner.waitFor("the history", () -> root.findViewById(R.id.anchor_search_history_list) != null
                && ((LinearLayout) root.findViewById(R.id.anchor_search_history_list)).getChildCount() > 0);
        LinearLayout list = root.findViewById(R.id.anchor_search_history_list);
        assertEquals("客家", ((TextView) list.getChildAt(0)).getText().toString());
        AppRunner.tap(root.findViewById(R.id.anchor_search_history_clear));
        // Clearing empties the view and the table at once; both are checked without waiting.
        assertEquals(0, list.getChildCount());
        assertTrue(Util.getFinalDb().findAll(AnchorShowSearchHistoryBean.class).isEmpty());
    }
}
