/*
 * Taps the subscribe button on the harvest module's first source. Anonymously it must open login
 * and store nothing. Signed in, a tap must add one subscription and raise the count by one, and a
 * second tap must remove it and lower the count again. The assertions read the server's
 * "harvest_subscriptions" records and the row's bean.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.zenbefen.android.factory.base.ModuleActivity;
import com.zenbefen.android.factory.bean.ModHarvestDetailBean;
import com.zenbefen.android.factory.main.MainTabActivity;
import com.zenbefen.android.factory.modharveststyle1.R;
import com.zenbefen.android.factory.welcome.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import standin.StandInServer;

/** Subscribe and unsubscribe change the member's subscriptions on the server; an anonymous tap asks for a login. */
@RunWith(RobolectricTestRunner.class)
public class HarvestSubscribeTest {

    @Test
    public void subscribeAndUnsubscribeChangeTheSubscriptions() {
        StandInServer server = AppRunner.server();
        MainTabActivity main = AppRunner.mainScreen();
        ModuleActivity module = AppRunner.openModule(main, "harvest");
        View page = module.getFragment().getView();
        AppRunner.waitFor("the sources", () -> HarvestModuleTest.shownNames(page).size() == 3);
        // The same list is read again after each tap without fetching it anew, so the test relies
        // on records() giving the server's live list.
        List<Map<String, Object>> subscriptions = server.records("harvest_subscriptions");

        // anonymous: the login screen, and nothing stored
        HarvestModuleTest.row(HarvestModuleTest.shownList(page).getRecyclerView(), 0).findViewById(R.id.harvest_item_subscribe).performClick();
        AppRunner.waitFor("the login screen", () -> {
            // getNextStartedActivity takes intents off the queue, so polling skips earlier ones
            // until the login screen shows up.
            Intent next = shadowOf(module).getNextStartedActivity();
            return next != null && next.getComponent().getClassName().endsWith("CompLoginStyle1Activity");
        });
        assertTrue(subscriptions.isEmpty());

        UserCenterTest.loginAs(main, "longyan", "lypass2026");
        ModHarvestDetailBean first = (ModHarvestDetailBean) HarvestModuleTest.shownList(page).getAdapter().getItems().get(0);
        // After login the bean may still be marked as subscribing; tapping before that clears
        // could be ignored.
        AppRunner.waitFor("the button back", () -> !first.isSubscribing());
        HarvestModuleTest.row(HarvestModuleTest.shownList(page).getRecyclerView(), 0).findViewById(R.id.harvest_item_subscribe).performClick();
        AppRunner.waitFor("the subscription", () -> "1".equals(first.getIs_subscribe()));
        // The count goes up by one on subscribe, from 3250 to 3251, and back to 3250 on cancel.
        assertEquals("3251", first.getCurrent_num());
        assertEquals(1, subscriptions.size());
        // Member "101" is the "longyan" login, and site "201" is the first source of the first
        // city.
        assertEquals("101", subscriptions.get(0).get("member_id"));
        assertEquals("201", subscriptions.get(0).get("site_id"));

        HarvestModuleTest.row(HarvestModuleTest.shownList(page).getRecyclerView(), 0).findViewById(R.id.harvest_item_subscribe).performClick();
        AppRunner.waitFor("the cancel", () -> "0".equals(first.getIs_subscribe()));
        assertEquals("3250", first.getCurrent_num());
        assertTrue(subscriptions.isEmpty());
    }
}
