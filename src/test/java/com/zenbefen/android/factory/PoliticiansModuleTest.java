/*
 * Holds the view and fragment lookup helpers that the politicians tests share. Its test checks
 * that the worker page groups names under their duties and the area page groups sub-areas under
 * their areas. open enters the module from the main screen and returns only once the worker page
 * has rows, so callers can read that page without waiting.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.bean.Politicians2Bean;
import com.zenbefen.android.factory.fragment.ModPoliticiansStyle2AreaFragment;
import com.zenbefen.android.factory.fragment.ModPoliticiansStyle2WorkerFragment;
import com.zenbefen.android.factory.main.MainTabActivity;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.welcome.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The politicians module lists the politicians by duty, and the areas with their sub-areas. */
@RunWith(RobolectricTestRunner.class)
public class PoliticiansModuleTest {

    /**
     * Searches depth first from root, root included, and returns the first view of the type in
     * child order, or null. A view that is not a group stops the loop at once through the
     * instanceof test in its condition.
     */
    @SuppressWarnings("unchecked")
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return (T) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Returns the module's first child fragment of the given type, or null while the pager has not
     * created that page.
     */
    static <T extends Fragment> T page(ModPoliticiansStyle2Fragment politicians, Class<T> type) {
        for (Fragment f : politicians.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** The names in a list under root: each row's name, then its children's names after " > ". */
    static List<String> rows(View root) {
        // Expects a RecyclerViewLayout under root whose items are Politicians2Bean groups.
        List<String> rows = new ArrayList<>();
        for (Object item : find(root, RecyclerViewLayout.class).getAdapter().getItems()) {
            Politicians2Bean group = (Politicians2Bean) item;
            List<String> children = new ArrayList<>();
            for (Politicians2Bean child : group.getChilds_column_data()) {
                children.add(child.getName());
            }
            // For example, group A with children x and y gives "A > x,y", and a group with no
            // children gives "A > ".
            rows.add(group.getName() + " > " + String.join(",", children));
        }
        return rows;
    }

    static ModPoliticiansStyle2Fragment open(MainTabActivity main) {
        // openModule takes the module's name, and its fragment is cast to the politicians module
        // type.
        ModPoliticiansStyle2Fragment politicians = (ModPoliticiansStyle2Fragment) AppRunner.openModule(main, "politicians").getFragment();
        // Both the page and its rows must exist, because rows reads the page's view.
        AppRunner.waitFor("the politicians", () -> page(politicians, ModPoliticiansStyle2WorkerFragment.class) != null
                && !rows(page(politicians, ModPoliticiansStyle2WorkerFragment.class).getView()).isEmpty());
        return politicians;
    }

    @Test
    public void modulesListsThePoliticiansAndTheAreas() {
        AppRunner.server();
        ModPoliticiansStyle2Fragment politicians = open(AppRunner.mainScreen());
        // Duties come in server order, and each lists its workers in order.
        assertEquals(List.of("主任 > 林晓明,黄志强", "副主任 > 陈丽华", "委员 > 张建国,吴美玲,赖秋云"),
                rows(page(politicians, ModPoliticiansStyle2WorkerFragment.class).getView()));

        // Moving the pager to page 1 brings up the area page, which the wait then polls until its
        // rows are filled.
        find(politicians.getView(), ViewPager.class).setCurrentItem(1);
        AppRunner.waitFor("the areas", () -> page(politicians, ModPoliticiansStyle2AreaFragment.class) != null
                && !rows(page(politicians, ModPoliticiansStyle2AreaFragment.class).getView()).isEmpty());
        assertEquals(List.of("新罗区 > 东城街道,西陂街道,红坊镇", "永定区 > 凤城街道,湖坑镇"),
                rows(page(politicians, ModPoliticiansStyle2AreaFragment.class).getView()));
        assertTrue(InformationHotLineTest.findText(page(politicians, ModPoliticiansStyle2AreaFragment.class).getView(), "东城街道") != null);
    }
}
