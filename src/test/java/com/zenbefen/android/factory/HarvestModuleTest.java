/*
 * Opens the harvest module and checks its two panes against the server data. The left pane is a
 * list of cities, and the right pane keeps one source list per city, with only the picked city's
 * list visible. The static helpers find the visible list, read its names, and force a RecyclerView
 * to lay out a row; the search and subscribe tests reuse them. Opening a source must show its ID
 * card, with the bar and texts readable on the card.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.base.ModuleActivity;
import com.zenbefen.android.factory.bean.ModHarvestDetailBean;
import com.zenbefen.android.factory.main.MainTabActivity;
import com.zenbefen.android.factory.modharveststyle1.R;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.welcome.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The harvest module lists the server's cities and a picked city's sources; a source opens its ID card. */
@RunWith(RobolectricTestRunner.class)
public class HarvestModuleTest {

    /** The list of sources on show (one list per city). */
    static RecyclerViewLayout shownList(View page) {
        // Returns the first visible child, since each city has its own list and only the picked
        // one is shown. Returns null if the container or a visible list is missing.
        ViewGroup right = page.findViewById(R.id.right_content);
        for (int i = 0; right != null && i < right.getChildCount(); i++) {
            if (right.getChildAt(i).getVisibility() == View.VISIBLE) {
                return (RecyclerViewLayout) right.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Returns an empty list when no list is on show, so waits can poll before the lists exist.
     */
    static List<String> shownNames(View page) {
        List<String> names = new ArrayList<>();
        RecyclerViewLayout list = shownList(page);
        for (Object o : list == null ? new ArrayList<>() : list.getAdapter().getItems()) {
            names.add(((ModHarvestDetailBean) o).getName());
        }
        return names;
    }

    /** The view of a row, once the list has laid it out. */
    static View row(RecyclerView list, int position) {
        // Measures at an exact 1080x1920 and lays out on every poll, because holders exist only
        // after layout and the adapter may fill between polls.
        AppRunner.waitFor("row " + position, () -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void citiesListTheirSourcesAndASourceOpensItsCard() {
        MainTabActivity main = AppRunner.mainScreen();
        ModuleActivity module = AppRunner.openModule(main, "harvest");
        View page = module.getFragment().getView();
        RecyclerView cities = page.findViewById(R.id.left_city);
        AppRunner.waitFor("the cities", () -> cities.getAdapter().getItemCount() == 3);
        // No tap comes first, so the first city's sources must show by default.
        AppRunner.waitFor("the first city's sources", () -> shownNames(page).equals(List.of("新罗发布", "新罗融媒", "新罗教育")));
        // counts over ten thousand are shown in ten thousands
        assertEquals("1.3万人订阅", ((TextView) row(shownList(page).getRecyclerView(), 1).findViewById(R.id.subscribe_num)).getText().toString());

        // Clicking the row's city_tv, not the row itself, is what switches the right pane.
        row(cities, 1).findViewById(R.id.city_tv).performClick();
        AppRunner.waitFor("the second city's sources", () -> shownNames(page).equals(List.of("永定土楼", "永定发布")));

        // Row 0 of the second city is "永定土楼", whose card is checked below.
        AppRunner.tap(row(shownList(page).getRecyclerView(), 0));
        ModHarvestStyle5IDCardActivity card = AppRunner.follow(module, ModHarvestStyle5IDCardActivity.class);
        TextView label = card.findViewById(R.id.tv_label);
        AppRunner.waitFor("the card", () -> "永定土楼".equals(label.getText().toString()));
        assertEquals("土楼文化与旅游", ((TextView) card.findViewById(R.id.tv_desc)).getText().toString());
        // the bar over the card is clear: its back arrow, like the card's texts, reads on the card's background
        View back = AnchorShowHomeTest.find(card.getWindow().getDecorView(), HogeActionBar.class).getBackView();
        for (View v : new View[] {back, label, card.findViewById(R.id.tv_desc)}) {
            // Each view is checked against the background behind the label's parent, the card's
            // own background.
            AppRunner.assertReads("the ID card", AppRunner.backgroundBehind((View) label.getParent(), v), v);
        }
    }
}
