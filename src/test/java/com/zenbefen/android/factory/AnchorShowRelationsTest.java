/*
 * Checks the logged-in anchor's cared and fans lists against the StandInServer. ownCentre, shared
 * with other tests, waits for the create entry to show the anchor permission, taps the bar's
 * user-centre entry and waits for the profile name. From the centre the test opens the
 * relationship screen, uses page to find each list fragment once its view exists, and uses names
 * to read the user names out of each adapter. It then clicks the cared list's footer to ask for a
 * further page and checks that loading ends with the list unchanged.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.base.ModuleActivity;
import com.zenbefen.android.factory.bean.AnchorShowUserDetail;
import com.zenbefen.android.factory.fragment.AnchorShowStyle1CaredListFragment;
import com.zenbefen.android.factory.fragment.AnchorShowStyle1FansListFragment;
import com.zenbefen.android.factory.main.MainTabActivity;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.factory.welcome.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The logged-in anchor's cared and fans lists show the server's follows. */
@RunWith(RobolectricTestRunner.class)
public class AnchorShowRelationsTest {

    /** The anchor's own user centre, opened from the module bar's avatar. */
    static ModAnchorShowStyle1UserCenterActivity ownCentre(ModuleActivity module) {
        View page = module.getFragment().getView();
        // Waiting for the create entry first ties the tap to the permission answer having arrived.
        AppRunner.waitFor("the permission", () -> page.findViewById(R.id.anchorshow1_create_live_icon).getVisibility() == View.VISIBLE);
        AppRunner.tap(page.findViewById(R.id.anchorshow1_actionbar_ucenter));
        ModAnchorShowStyle1UserCenterActivity centre = AppRunner.follow(module, ModAnchorShowStyle1UserCenterActivity.class);
        // The profile header fills asynchronously; matching the header name shows the centre
        // belongs to the logged-in anchor.
        AppRunner.waitFor("the profile", () -> "龙岩小编".equals(AnchorShowFollowTest.text(centre, R.id.usercenter_header_user_name)));
        return centre;
    }

    /**
     * Returns the first fragment of the given class that has a view, or null while it has not been
     * created or its view isn't ready.
     */
    static Fragment page(ModAnchorShowStyle1RelationshipActivity relations, Class<?> cls) {
        for (Fragment f : relations.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f) && f.getView() != null) {
                return f;
            }
        }
        return null;
    }

    static List<String> names(Fragment list) {
        SmartRecyclerViewLayout layout = AnchorShowHomeTest.find(list.getView(), SmartRecyclerViewLayout.class);
        // names suits only lists expected to have items, since it waits until the adapter holds at
        // least one.
        AppRunner.waitFor("the list", () -> layout.getAdapter().getAdapterItemCount() > 0);
        List<String> names = new ArrayList<>();
        for (Object user : layout.getAdapter().getItems()) {
            // Each item is cast to AnchorShowUserDetail; an item of another type would throw
            // ClassCastException.
            names.add(((AnchorShowUserDetail) user).getUser_name());
        }
        return names;
    }

    @Test
    public void theRelationsListShowTheServersFollows() {
        MainTabActivity main = AppRunner.mainScreen();
        UserCenterTest.loginAs(main, "longyan", "lypass2026");
        ModAnchorShowStyle1UserCenterActivity centre = ownCentre(AppRunner.openModule(main, "anchorshow"));
        AppRunner.tap(centre.findViewById(R.id.ll_usercenter_header_subscribe));
        ModAnchorShowStyle1RelationshipActivity relations = AppRunner.follow(centre, ModAnchorShowStyle1RelationshipActivity.class);
        AppRunner.waitFor("the cared list", () -> page(relations, AnchorShowStyle1CaredListFragment.class) != null);
        Fragment cared = page(relations, AnchorShowStyle1CaredListFragment.class);
        // Moving the pager to index 1 shows the fans page; the wait holds until page finds that
        // fragment with a view.
        AnchorShowHomeTest.find(relations.getWindow().getDecorView(), ViewPager.class).setCurrentItem(1);
        AppRunner.waitFor("the fans list", () -> page(relations, AnchorShowStyle1FansListFragment.class) != null);
        Fragment fans = page(relations, AnchorShowStyle1FansListFragment.class);
        // the page's bar and each list's own (black) bar
        AppRunner.assertBarsRead("the relations", relations.getWindow().getDecorView());
        assertEquals(Collections.singletonList("客家阿妹"), names(cared));
        assertEquals(Collections.singletonList("tulou"), names(fans));

        // the footer asks for the next page of the cared list; the server has no more follows,
        // so the footer stops and the list stays
        SmartRecyclerViewLayout caredList = AnchorShowHomeTest.find(cared.getView(), SmartRecyclerViewLayout.class);
        ((ViewGroup) caredList.getxRefreshRecycleView()).getChildAt(2).performClick();
        // The footer is the wrapper's third child; clicking it starts loading at once, before any
        // response arrives.
        assertTrue(caredList.isLoading());
        // The next-page request uses offset 1, matching the single follow already listed.
        AppRunner.waitFor("the next page asked", () -> "1".equals(AppRunner.server().last("/anchorshow/idols").params.get("offset")));
        AppRunner.waitFor("the footer stopped", () -> !caredList.isLoading());
        // An empty next page leaves the one entry in place rather than clearing the list.
        assertEquals(Collections.singletonList("客家阿妹"), names(cared));
    }
}
