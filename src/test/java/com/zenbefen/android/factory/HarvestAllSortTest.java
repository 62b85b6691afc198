/*
 * Opens the harvest module on its hot page by naming the fragment in the link's native_ui. It
 * checks the items, including the holder type used for one row, and the sort cards above the list.
 * Tapping the first sort must open the all-sources screen with every source in order.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.base.ModuleActivity;
import com.zenbefen.android.factory.bean.Harvest6ItemBean;
import com.zenbefen.android.factory.bean.SubscribeBean;
import com.zenbefen.android.factory.main.MainTabActivity;
import com.zenbefen.android.factory.modharveststyle6.R;
import com.zenbefen.android.factory.views.Harvest6ViewHolder3;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.factory.welcome.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The hot page (its native_ui in the link) lists the sources' items and the sorts; a sort opens all sources. */
@RunWith(RobolectricTestRunner.class)
public class HarvestAllSortTest {

    @Test
    public void theHotPageListsItemsAndASortOpensAllSources() {
        MainTabActivity main = AppRunner.mainScreen();
        // The native_ui parameter picks the hot fragment instead of the module's default page.
        ModuleActivity hot = AppRunner.open(main, "harvest?native_ui=fragment.ModHarvestStyle6Hot", ModuleActivity.class);
        // The fragment and its view are created after the activity starts, so both must exist
        // before views are looked up.
        AppRunner.waitFor("the hot page", () -> hot.getFragment() != null && hot.getFragment().getView() != null);
        SmartRecyclerViewLayout list = hot.getFragment().getView().findViewById(R.id.smartRecyclerViewLayout);
        // Waits for exactly five items, not just any, so the index-based checks below see the
        // whole page.
        AppRunner.waitFor("the items", () -> list.getAdapter().getAdapterItemCount() == 5);
        Harvest6ItemBean first = (Harvest6ItemBean) list.getAdapter().getItems().get(0);
        assertEquals("永定区发布秋冬旅游线路", first.getTitle());
        assertEquals("永定发布", first.getSubscribeBean().getName());
        // the third item (cssid 5) has the large picture holder
        RecyclerView rows = list.getRecyclerView();
        // Adapter positions are offset by getStart(), so the third item is at getStart() + 2.
        // row() lays the list out until that holder exists.
        HarvestModuleTest.row(rows, list.getAdapter().getStart() + 2);
        // Item 3 has cssid 5, and the class check shows the adapter chose the large-picture holder
        // for it.
        assertEquals(Harvest6ViewHolder3.class, rows.findViewHolderForAdapterPosition(list.getAdapter().getStart() + 2).getClass());

        // The card view above the list holds the sorts as a RecyclerView.
        RecyclerView sorts = (RecyclerView) list.getCardView();
        AppRunner.waitFor("the sorts", () -> sorts != null && sorts.getAdapter().getItemCount() == 3);
        AppRunner.tap(HarvestModuleTest.row(sorts, 0));
        // follow checks the next started activity is the all-sources screen and returns it.
        ModHarvestStyle6AllSortActivity all = AppRunner.follow(hot, ModHarvestStyle6AllSortActivity.class);
        android.view.ViewGroup content = all.findViewById(R.id.harvest6_all_sort_content);
        // The screen's content holds the sources list as its first child.
        RecyclerViewLayout sources = (RecyclerViewLayout) content.getChildAt(0);
        List<String> names = new ArrayList<>();
        // The names are rebuilt on every poll so a partly loaded list is never counted twice.
        AppRunner.waitFor("the sources", () -> {
            names.clear();
            for (Object o : sources.getAdapter().getItems()) {
                names.add(((SubscribeBean) o).getName());
            }
            return names.size() == 6;
        });
        // The order matches the per-city lists of the harvest module: the three 新罗 sources, the
        // two 永定 sources, then 上杭古田.
        assertEquals(List.of("新罗发布", "新罗融媒", "新罗教育", "永定土楼", "永定发布", "上杭古田"), names);
    }
}
