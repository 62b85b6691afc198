package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.zenbefen.android.factory.base.ModuleActivity;
import com.zenbefen.android.factory.bean.ModHarvestDetailBean;
import com.zenbefen.android.factory.main.MainTabActivity;
import com.zenbefen.android.factory.modharveststyle1.R;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.factory.welcome.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/** The harvest search finds sources on the server, grouped by city; an empty keyword is not sent. */
@RunWith(RobolectricTestRunner.class)
public class HarvestSearchTest {

    /**
     * Locks the request list while streaming it, so a request added at the same time cannot break
     * the count.
     */
    private static long searches(StandInServer server) {
        synchronized (server.requests) {
            return server.requests.stream().filter(r -> r.path.equals("/harvest/search")).count();
        }
    }

    @Test
    public void aKeywordFindsSourcesAndAnEmptyOneIsNotSent() {
        StandInServer server = AppRunner.server();
        MainTabActivity main = AppRunner.mainScreen();
        ModuleActivity module = AppRunner.openModule(main, "harvest");
        AppRunner.tap(module.getFragment().getView().findViewById(R.id.search_layout));
        ModHarvestStyle1SearchActivity search = AppRunner.follow(module, ModHarvestStyle1SearchActivity.class);
        EditText edit = search.findViewById(R.id.harvest1_search_edittext);
        SmartRecyclerViewLayout list = search.findViewById(R.id.harvest1_search_list);

        edit.setText("");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRunner.waitFor("a moment", () -> true);
        // Zero requests to /harvest/search shows the empty keyword was stopped before sending.
        assertEquals(0, searches(server));

        edit.setText("发布");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        List<String> shown = new ArrayList<>();
        // The results are rebuilt on each poll and the wait ends once any are shown.
        AppRunner.waitFor("the results", () -> {
            shown.clear();
            for (Object o : list.getAdapter().getItems()) {
                // css_id is put before the name: "0" marks a city title row and "1" a source row,
                // e.g. "0新罗区" then "1新罗发布".
                shown.add(((ModHarvestDetailBean) o).getCss_id() + ((ModHarvestDetailBean) o).getName());
            }
            return !shown.isEmpty();
        });
        // a city title, then its sources
        assertEquals(List.of("0新罗区", "1新罗发布", "0永定区", "1永定发布"), shown);
        // The keyword is sent in the "title" parameter.
        assertTrue(server.last("/harvest/search").params.get("title").equals("发布"));
    }
}
