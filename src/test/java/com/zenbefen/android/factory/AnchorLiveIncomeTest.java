/*
 * Tests the anchor's side of income. A gift record priced 20 for live l2, anchor a1 and sender 102
 * is put on the server before the app opens. The user then logs in as an anchor, opens their own
 * centre and taps the received-reward count. The income rank must show the live's title with 20 in
 * the same row. Tapping that row opens the fans reward rank, which lists the sender and the gift
 * title.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.zenbefen.android.factory.main.MainTabActivity;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.welcome.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.StandInServer;

/** The anchor's income lists its lives with their gifts, and a live's fans reward rank its senders. */
@RunWith(RobolectricTestRunner.class)
public class AnchorLiveIncomeTest {

    @Test
    public void theAnchorsIncomeListsItsLivesAndTheirSenders() {
        StandInServer server = AppRunner.server();
        // The record is added before the main screen opens, so the income screen's first load
        // already includes it.
        Map<String, Object> gift = new LinkedHashMap<>();
        gift.put("activity_id", "l2");
        gift.put("anchor_id", "a1");
        gift.put("send_user_id", "102");
        gift.put("send_user_name", "土楼游客");
        gift.put("goods_id", "g3");
        gift.put("goods_title", "土楼");
        gift.put("price", "20");
        server.records("anchorlive_gifts").add(gift);
        MainTabActivity main = AppRunner.mainScreen();
        UserCenterTest.loginAs(main, "longyan", "lypass2026");
        ModAnchorShowStyle1UserCenterActivity centre = AnchorShowRelationsTest.ownCentre(AppRunner.openModule(main, "anchorshow"));

        AppRunner.tap(centre.findViewById(R.id.ll_usercenter_header_receive_reward_count));
        ModAnchorShowStyle1MyIncomeRankActivity income = AppRunner.follow(centre, ModAnchorShowStyle1MyIncomeRankActivity.class);
        AppRunner.assertBarsRead("the income rank", income.getWindow().getDecorView());
        AppRunner.waitFor("the live in the income", () -> AnchorLiveRoomTest.withText(income.getWindow().getDecorView(), "龙岩新闻早班车") != null);
        View row = AnchorLiveRoomTest.withText(income.getWindow().getDecorView(), "龙岩新闻早班车");
        // The title's grandparent is taken as the row. The amount 20 must be inside that row, not
        // just somewhere on the screen, and the same view is tapped to open that live's fans rank.
        assertNotNull(AnchorLiveRoomTest.withText((View) row.getParent().getParent(), "20"));
        AppRunner.tap((View) row.getParent().getParent());
        ModAnchorShowStyle1FansRewardRankActivity fans = AppRunner.follow(income, ModAnchorShowStyle1FansRewardRankActivity.class);
        AppRunner.assertBarsRead("the fans rank", fans.getWindow().getDecorView());
        AppRunner.waitFor("the sender", () -> AnchorLiveRoomTest.withText(fans.getWindow().getDecorView(), "土楼游客") != null);
        assertNotNull(AnchorLiveRoomTest.withText(fans.getWindow().getDecorView(), "土楼"));
    }
}
