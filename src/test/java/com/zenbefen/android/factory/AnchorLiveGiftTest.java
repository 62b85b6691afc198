/*
 * Tests the gift flow in a live room against the server's records. The gift button opens a dialog
 * fragment. Tapping a gift with no balance gets a refusal toast and no record. After a balance row
 * is added, the same tap writes a gift record for member 102, live l1 and goods g2. The room then
 * shows the gift line, the gift trend dialog lists the sender with 5, and the income tab of the
 * module's popularity rank screen lists the anchor with 5.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.zenbefen.android.factory.base.ModuleActivity;
import com.zenbefen.android.factory.main.MainTabActivity;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.util.AnchorShow1GotoUtil;
import com.zenbefen.android.factory.welcome.AppRunner;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

/** A gift sent in the room is recorded by the server, announced in the room, and ranked in the gift trend and the income rank. */
@RunWith(RobolectricTestRunner.class)
public class AnchorLiveGiftTest {

    /**
     * Waits until a fragment with this tag is added and has created its view, because callers
     * search that view right after; returns it cast to DialogFragment.
     */
    static DialogFragment dialog(ModAnchorShowStyle1DetailActivity room, String tag) {
        AppRunner.waitFor("the dialog " + tag, () -> room.getSupportFragmentManager().findFragmentByTag(tag) != null
                && room.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        return (DialogFragment) room.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void aGiftIsRecordedAnnouncedAndRanked() {
        StandInServer server = AppRunner.server();
        MainTabActivity main = AppRunner.mainScreen();
        UserCenterTest.loginAs(main, "tulou", "tulou888");
        ModuleActivity module = AppRunner.openModule(main, "anchorshow");
        ModAnchorShowStyle1DetailActivity room = AnchorLiveRoomTest.openLive(module, "土楼文化节现场直播");
        AppRunner.waitFor("the room joined", () -> ReflectionHelpers.<Boolean>getField(room, "isEnterRoom"));

        AppRunner.tap(room.findViewById(R.id.anchorshow1_bottom_gift));
        // The gift dialog is the fragment tagged a2.
        DialogFragment presents = dialog(room, "a2");
        AppRunner.waitFor("the gifts", () -> AnchorLiveRoomTest.withText(presents.getView(), "茶叶 5") != null);
        // unpaid: without a balance the server refuses the gift and nothing is recorded
        ShadowToast.reset();
        AppRunner.tap(AnchorLiveRoomTest.withText(presents.getView(), "茶叶 5"));
        // Waits for the toast as well as the request, since the request is recorded before the
        // refusal is shown.
        AppRunner.waitFor("the refusal", () -> server.last("/anchorlive/present_send") != null && ShadowToast.getLatestToast() != null);
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertTrue(server.records("anchorlive_gifts").isEmpty());
        // A balance row of 5 for member 102, the same member id the gift record is then checked
        // for.
        server.records("anchorlive_balance").add(new HashMap<>(Map.of("member_id", "102", "balance", 5)));
        AppRunner.tap(AnchorLiveRoomTest.withText(presents.getView(), "茶叶 5"));
        AppRunner.waitFor("the gift record", () -> server.records("anchorlive_gifts").stream()
                .anyMatch(g -> "102".equals(g.get("send_user_id")) && "l1".equals(g.get("activity_id")) && "g2".equals(g.get("goods_id"))));
        AppRunner.waitFor("the gift in the room", () -> AnchorLiveRoomTest.chat(room).stream().anyMatch(line -> line.contains("土楼游客送出茶叶")));

        AppRunner.tap(room.findViewById(R.id.anchorshow1_gift_trend));
        DialogFragment trend = dialog(room, AnchorShow1GotoUtil.TAG_GIFT_TREND);
        AppRunner.waitFor("the sender in the gift trend", () -> AnchorLiveRoomTest.withText(trend.getView(), "土楼游客") != null);
        // The trend row must carry the amount 5 as well as the sender's name.
        assertNotNull(AnchorLiveRoomTest.withText(trend.getView(), "5"));

        // the module's anchor ranks: the income rank counts the gift for its anchor
        AppRunner.tap(module.findViewById(R.id.tv_anchorshow1_popular_anchor_header_more));
        // The rank screen is the activity the header tap starts from the module.
        ModAnchorShowStyle1PopularityRankActivity ranks = AppRunner.follow(module, ModAnchorShowStyle1PopularityRankActivity.class);
        AppRunner.assertBarsRead("the ranks", ranks.getWindow().getDecorView());
        AppRunner.tap(ranks.findViewById(R.id.anchorshow1_rank_income));
        // The list view is fetched once, and withText searches it on each poll, so rows bound
        // later are still found.
        View income = ranks.findViewById(R.id.anchorshow1_rank_list);
        AppRunner.waitFor("the anchor in the income rank", () -> AnchorLiveRoomTest.withText(income, "客家阿妹") != null);
        assertNotNull(AnchorLiveRoomTest.withText(income, "5"));
    }
}
