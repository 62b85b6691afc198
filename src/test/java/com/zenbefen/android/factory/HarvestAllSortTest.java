package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;

import com.zenbefen.android.factory.bean.SubscribeBean;
import com.zenbefen.android.factory.main.MainTabActivity;
import com.zenbefen.android.factory.modharveststyle6.R;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.welcome.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Job 3: the all-sorts screen (by its link name) lists every source the server holds. */
@RunWith(RobolectricTestRunner.class)
public class HarvestAllSortTest {

    @Test
    public void theAllSortsScreenListsTheSources() {
        MainTabActivity main = AppRunner.mainScreen();
        ModHarvestStyle6AllSortActivity sorts = AppRunner.open(main, "harvest/ModHarvestStyle6AllSort", ModHarvestStyle6AllSortActivity.class);
        android.view.ViewGroup content = sorts.findViewById(R.id.harvest6_all_sort_content);
        RecyclerViewLayout list = (RecyclerViewLayout) content.getChildAt(0);
        List<String> names = new ArrayList<>();
        AppRunner.waitFor("the sources", () -> {
            names.clear();
            for (Object o : list.getAdapter().getItems()) {
                names.add(((SubscribeBean) o).getName());
            }
            return names.size() == 6;
        });
        assertEquals(List.of("新罗发布", "新罗融媒", "新罗教育", "永定土楼", "永定发布", "上杭古田"), names);
    }
}
