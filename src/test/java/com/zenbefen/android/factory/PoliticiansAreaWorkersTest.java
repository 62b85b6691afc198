package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.base.ModuleActivity;
import com.zenbefen.android.factory.bean.Politicians2SortBean;
import com.zenbefen.android.factory.fragment.ModPoliticiansStyle2AreaFragment;
import com.zenbefen.android.factory.main.MainTabActivity;
import com.zenbefen.android.factory.modpoliticiansstyle2.R;
import com.zenbefen.android.factory.welcome.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** An area opens the list of its workers; the local list shows the areas and the sub-areas of the chosen one; the module opens in an activity. */
@RunWith(RobolectricTestRunner.class)
public class PoliticiansAreaWorkersTest {

    @Test
    public void areaListsItsWorkers() {
        // The result is unused; the call comes before the main screen is built.
        AppRunner.server();
        MainTabActivity main = AppRunner.mainScreen();
        ModPoliticiansStyle2Fragment politicians = PoliticiansModuleTest.open(main);
        // Page 1 is the area page. It may not exist until the pager moves to it, so the wait
        // checks for null first.
        PoliticiansModuleTest.find(politicians.getView(), ViewPager.class).setCurrentItem(1);
        AppRunner.waitFor("the areas", () -> PoliticiansModuleTest.page(politicians, ModPoliticiansStyle2AreaFragment.class) != null
                && InformationHotLineTest.findText(PoliticiansModuleTest.page(politicians, ModPoliticiansStyle2AreaFragment.class).getView(), "东城街道") != null);
        AppRunner.tap(InformationHotLineTest.findText(PoliticiansModuleTest.page(politicians, ModPoliticiansStyle2AreaFragment.class).getView(), "东城街道"));
        ModPoliticiansStyle2AreaWorkerActivity workers = AppRunner.follow((ModuleActivity) politicians.getActivity(), ModPoliticiansStyle2AreaWorkerActivity.class);
        // rows gives each duty followed by its names joined with commas. Here each duty has one
        // worker in this area.
        AppRunner.waitFor("the area's workers", () -> !PoliticiansModuleTest.rows(workers.getWindow().getDecorView()).isEmpty());
        assertEquals(List.of("主任 > 林晓明", "副主任 > 陈丽华"), PoliticiansModuleTest.rows(workers.getWindow().getDecorView()));
        // The chosen area's name is shown on the workers screen too.
        assertEquals("东城街道", InformationHotLineTest.findText(workers.getWindow().getDecorView(), "东城街道").getText().toString());

        // the local list (by its link name): the city's areas, and the sub-areas of the one chosen
        ModPoliticiansStyle2LocalListActivity local = AppRunner.open(main, "politicians/ModPoliticiansStyle2LocalList", ModPoliticiansStyle2LocalListActivity.class);
        ListView areas = local.findViewById(R.id.policitians_sort_parent_list);
        ListView subAreas = local.findViewById(R.id.policitians_sort_child_list);
        // Both adapters are set only once the areas arrive; before that either may be null.
        AppRunner.waitFor("the local areas", () -> areas.getAdapter() != null && subAreas.getAdapter() != null);
        assertEquals("新罗区", ((Politicians2SortBean) areas.getAdapter().getItem(0)).getName());
        // At first the child list shows the sub-areas of the first area, three of them.
        assertEquals(3, subAreas.getAdapter().getCount());
        // Selects position 1, the second area, and then asks the adapter for that row's view.
        // After this, the child list must hold that area's two sub-areas.
        areas.performItemClick(null, 1, 1);
        areas.getAdapter().getView(1, null, areas);
        assertEquals(2, subAreas.getAdapter().getCount());
        assertEquals("湖坑镇", ((Politicians2SortBean) subAreas.getAdapter().getItem(1)).getName());

        // the module in an activity of its own (by its link name)
        ModPoliticiansStyle2Activity inActivity = AppRunner.open(main, "politicians/ModPoliticiansStyle2", ModPoliticiansStyle2Activity.class);
        // Waits until the activity's content fragment is the module and a worker's name from its
        // first page is on screen.
        AppRunner.waitFor("the module in the activity", () -> inActivity.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof ModPoliticiansStyle2Fragment
                && InformationHotLineTest.findText(inActivity.getWindow().getDecorView(), "林晓明") != null);
    }
}
