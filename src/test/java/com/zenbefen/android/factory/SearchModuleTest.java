package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.zenbefen.android.factory.base.ModuleActivity;
import com.zenbefen.android.factory.bean.SearchResultBean;
import com.zenbefen.android.factory.fragment.SearchHistoryFragment;
import com.zenbefen.android.factory.fragment.SearchResultFragment;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.main.MainTabActivity;
import com.zenbefen.android.factory.modsearchstyle1.R;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.welcome.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/** The search finds the server's news and sources by keyword, filters them by type, opens one, and keeps its history. */
@RunWith(RobolectricTestRunner.class)
public class SearchModuleTest {

    /**
     * Returns the first child fragment of the given type that currently has a view, or null.
     * Fragments whose view is gone are skipped, so a fragment that was swapped out is not taken
     * for the page on screen.
     */
    private static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
        }
        return null;
    }

    /**
     * Collects the titles held by the result page's list adapter, not the rows drawn on screen.
     * The list is empty while the history page is shown instead, so a wait on its size never fails
     * on a missing fragment.
     */
    private static List<String> titles(Fragment search) {
        List<String> out = new ArrayList<>();
        SearchResultFragment results = child(search, SearchResultFragment.class);
        if (results != null) {
            ListViewLayout list = results.getView().findViewById(R.id.listView);
            for (Object o : list.getAdapter().getItems()) {
                out.add(((SearchResultBean) o).getTitle());
            }
        }
        return out;
    }

    @Test
    public void aKeywordFindsNewsAndSourcesAndTheHistoryKeepsIt() {
        StandInServer server = AppRunner.server();
        MainTabActivity main = AppRunner.mainScreen();
        ModuleActivity module = AppRunner.openModule(main, "search");
        Fragment search = module.getFragment();
        EditText edit = search.getView().findViewById(R.id.search_edittext);

        // an empty keyword is refused: no result page, no request
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waiting for the history page first ensures the refused search has been handled before
        // the server is asked for its last request.
        AppRunner.waitFor("the history page", () -> child(search, SearchHistoryFragment.class) != null);
        assertTrue(server.last("/search/list") == null);

        edit.setText("城市");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRunner.waitFor("the news found", () -> titles(search).size() == 3);
        assertEquals("城市", server.last("/search/list").params.get("search_text"));
        // The server returns titles with the keyword wrapped in em tags, and the adapter keeps
        // that markup in the title.
        assertTrue(titles(search).contains("航拍<em>城市</em>新地标"));
        // the results are cached where the next refresh looks for them first
        assertTrue(Util.getFinalDb().findAll(DBDetailBean.class).stream().anyMatch(d -> d.getData().contains("新地标")));

        // the "订阅号" type: only the sources with the keyword
        edit.setText("新罗");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The "新罗" search is not awaited; it only has to reach the history, which the
        // three-keyword check below depends on.
        search.getView().findViewById(R.id.search_clear).performClick();
        edit.setText("新");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // More than three is used because "新" also matches the three "城市" news, so the wait passes
        // only once the new search has answered.
        AppRunner.waitFor("the results", () -> titles(search).size() > 3);
        RadioGroup types = child(search, SearchResultFragment.class).getView().findViewById(R.id.search_result_type_rg);
        // The type buttons are built from the answer, so the test waits for all three before
        // clicking the third one.
        AppRunner.waitFor("the type filter", () -> types.getChildCount() == 3);
        types.getChildAt(2).performClick();
        AppRunner.waitFor("the sources", () -> titles(search).size() == 3);
        assertEquals("harvest", server.last("/search/list").params.get("bundle_id"));

        // a source opens its ID card
        ListViewLayout list = child(search, SearchResultFragment.class).getView().findViewById(R.id.listView);
        // Builds the first row straight from the adapter instead of looking for it among the
        // list's children. The row's own click handler then starts the card activity.
        View row = list.getAdapter().getView(0, null, list.getListView());
        row.performClick();
        ModHarvestStyle5IDCardActivity card = AppRunner.follow(module, ModHarvestStyle5IDCardActivity.class);
        TextView label = card.findViewById(com.zenbefen.android.factory.modharveststyle1.R.id.tv_label);
        AppRunner.waitFor("the card", () -> "新罗教育".equals(label.getText().toString()));

        // back to the history: the keywords, newest first; then cleared
        search.getView().findViewById(R.id.search_clear).performClick();
        AppRunner.waitFor("the history", () -> child(search, SearchHistoryFragment.class) != null);
        ViewGroup history = child(search, SearchHistoryFragment.class).getView().findViewById(R.id.search_history_list);
        List<String> keywords = new ArrayList<>();
        for (int i = 0; i < history.getChildCount(); i++) {
            keywords.add(((TextView) history.getChildAt(i).findViewById(R.id.search_history_keyword)).getText().toString());
        }
        assertEquals(List.of("新", "新罗", "城市"), keywords);

        // the screen is rebuilt (a rotation): the history comes back, and its keyword still searches
        ModuleActivity[] rebuilt = new ModuleActivity[1];
        module.recreate();
        AppRunner.waitFor("the rebuilt history", () -> {
            // The rebuilt activity is any resumed ModuleActivity other than the old instance; if
            // several match, the last one found wins.
            for (Activity a : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
                if (a instanceof ModuleActivity && a != module) {
                    rebuilt[0] = (ModuleActivity) a;
                }
            }
            return rebuilt[0] != null && rebuilt[0].getFragment().getView() != null
                    && child(rebuilt[0].getFragment(), SearchHistoryFragment.class) != null;
        });
        Fragment again = rebuilt[0].getFragment();
        ViewGroup historyAgain = child(again, SearchHistoryFragment.class).getView().findViewById(R.id.search_history_list);
        AppRunner.waitFor("the keywords again", () -> historyAgain.getChildCount() == 3);
        // The history is newest first, so child 2 is "城市", the oldest keyword; its search again
        // yields that keyword's three news.
        historyAgain.getChildAt(2).performClick();
        AppRunner.waitFor("the news found again", () -> titles(again).size() == 3);
        again.getView().findViewById(R.id.search_clear).performClick();
        AppRunner.waitFor("the history again", () -> child(again, SearchHistoryFragment.class) != null);
        history = child(again, SearchHistoryFragment.class).getView().findViewById(R.id.search_history_list);
        child(again, SearchHistoryFragment.class).getView().findViewById(R.id.search_history_clear).performClick();
        // The count is checked with no wait, so clearing the history must empty the list
        // synchronously on the click.
        assertEquals(0, history.getChildCount());
    }
}
