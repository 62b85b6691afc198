/*
 * Drives the app to check that an information container loads its config from /info/app_head, then
 * embeds each module that config lists as a ViewPager page with a matching radio tab. The test
 * opens the "information" module first and then "shiting". Page loading is asynchronous, so every
 * check on pages or requests is wrapped in AppRunner.waitFor. tabs and specials read the resulting
 * state back out of the views, and server.last always reflects the newest matching request.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.base.ModuleActivity;
import com.zenbefen.android.factory.main.MainTabActivity;
import com.zenbefen.android.factory.welcome.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/** The information containers embed the modules their config lists, one page and one tab each. */
@RunWith(RobolectricTestRunner.class)
public class InformationModuleTest {

    /**
     * Collects the text of RadioButton children only, in child order, so any other view kind in
     * the group is skipped. The fragment's view must already exist.
     */
    static List<String> tabs(Fragment container) {
        RadioGroup group = container.getView().findViewById(com.zenbefen.android.factory.modinformationbase.R.id.tab_radio_group);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof RadioButton) {
                names.add(((RadioButton) group.getChildAt(i)).getText().toString());
            }
        }
        return names;
    }

    /** The specials a special module lists (the rows under its slide header). */
    static int specials(Fragment special) {
        android.widget.ListView list = special.getView().findViewById(com.zenbefen.android.factory.modspecial1.R.id.special_list);
        // The ListView count includes header rows such as the slide header, so they are
        // subtracted: an adapter count of 5 with 1 header gives 4 specials.
        return list.getAdapter().getCount() - list.getHeaderViewsCount();
    }

    @Test
    public void containersEmbedTheirModulesAndShowThem() {
        StandInServer server = AppRunner.server();
        MainTabActivity main = AppRunner.mainScreen();
        ModuleActivity module = AppRunner.openModule(main, "information");
        InformationFragment information = (InformationFragment) module.getFragment();
        // server.last is null until the container has sent its request, so the wait must come
        // before reading its params.
        AppRunner.waitFor("the container's request", () -> server.last("/info/app_head") != null);
        assertEquals("information", server.last("/info/app_head").params.get("sign"));

        ViewPager pager = information.getView().findViewById(com.zenbefen.android.factory.modinformationbase.R.id.view_pager);
        // The adapter appears only after the config arrives; a count of 2 matches the two expected
        // tabs.
        AppRunner.waitFor("the embedded modules", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        // the tabs carry the children's configured names, in the order the server gives them
        assertEquals(List.of("专题", "问政热线"), tabs(information));
        // ViewPager builds pages lazily, so the wait also requires the special fragment's view to
        // exist before its list is read.
        AppRunner.waitFor("the first page", () -> module.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ModSpecialStyle1Fragment && f.getView() != null));
        ModSpecialStyle1Fragment special = (ModSpecialStyle1Fragment) module.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ModSpecialStyle1Fragment).findFirst().get();
        // the embedded module keeps its own config and loads its own list
        AppRunner.waitFor("the specials", () -> specials(special) == server.records("specials").size());
        // the container's tabs take the place of the children's own navigation bars
        assertEquals(android.view.View.GONE, special.getView().findViewById(1).getVisibility());

        // the second tab shows the hot line module
        ((RadioButton) ((RadioGroup) information.getView().findViewById(
                com.zenbefen.android.factory.modinformationbase.R.id.tab_radio_group)).getChildAt(1)).performClick();
        // Clicking the tab must both move the pager to index 1 and create the hot line fragment's
        // view; the wait checks both.
        AppRunner.waitFor("the hot line page", () -> pager.getCurrentItem() == 1
                && module.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ModHotLineStyle1Fragment && f.getView() != null));
        assertTrue(((RadioButton) ((RadioGroup) information.getView().findViewById(
                com.zenbefen.android.factory.modinformationbase.R.id.tab_radio_group)).getChildAt(1)).isChecked());

        // the style 1 container ("视听") holds its pages in its own fragment manager
        ModuleActivity shitingScreen = AppRunner.openModule(main, "shiting");
        ModInformationStyle1Fragment shiting = (ModInformationStyle1Fragment) shitingScreen.getFragment();
        // server.last returns the newest /info/app_head request, so this passes only once
        // shiting's request has replaced the earlier one.
        assertEquals("shiting", server.last("/info/app_head").params.get("sign"));
        ViewPager pages = shiting.getView().findViewById(com.zenbefen.android.factory.modinformationstyle1.R.id.view_pager);
        AppRunner.waitFor("the style 1 pages", () -> pages.getAdapter() != null && pages.getAdapter().getCount() == 3);
        assertEquals(List.of("要闻", "问政热线", "专题"), tabs(shiting));
        // Jumps straight to index 2 ("专题") without using a tab. This container keeps its pages in
        // its child fragment manager, which is why the next wait searches there rather than the
        // activity's manager.
        pages.setCurrentItem(2);
        AppRunner.waitFor("the specials page", () -> shiting.getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof ModSpecialStyle1Fragment && f.getView() != null
                        && specials(f) == server.records("specials").size()));
        // The hot line page must also be present in the same child manager.
        assertTrue(shiting.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ModHotLineStyle1Fragment));
    }
}
