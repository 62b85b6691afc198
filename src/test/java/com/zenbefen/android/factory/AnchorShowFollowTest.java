/*
 * Tests the anchor user centre reached through AnchorShow1GotoUtil.goToAnchorCenter for anchor a2.
 * It checks the profile name, a fan count of 1, the follow label and two lives in the list.
 * Tapping follow must raise the shown count to 2, switch the label to the unfollow text, and leave
 * a follow record for member 102 and anchor a2 on the server.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.zenbefen.android.factory.base.ModuleActivity;
import com.zenbefen.android.factory.main.MainTabActivity;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.util.AnchorShow1GotoUtil;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.factory.welcome.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** The anchor's user centre shows the profile and lives; following raises the server's fan count. */
@RunWith(RobolectricTestRunner.class)
public class AnchorShowFollowTest {

    /**
     * Returns the text of the centre's view with this id, which must be a TextView.
     */
    static String text(ModAnchorShowStyle1UserCenterActivity centre, int id) {
        return ((TextView) centre.findViewById(id)).getText().toString();
    }

    @Test
    public void followRaisesTheAnchorsFanCount() {
        StandInServer server = AppRunner.server();
        MainTabActivity main = AppRunner.mainScreen();
        UserCenterTest.loginAs(main, "tulou", "tulou888");
        ModuleActivity module = AppRunner.openModule(main, "anchorshow");
        // a live's anchor, as the list's avatar opens it
        AnchorShow1GotoUtil.goToAnchorCenter(module, "anchorshow", "a2");
        ModAnchorShowStyle1UserCenterActivity centre = AppRunner.follow(module, ModAnchorShowStyle1UserCenterActivity.class);
        // The profile name is waited for first; the fan count and label are asserted only once it
        // shows, since they come from the same load.
        AppRunner.waitFor("the profile", () -> "客家阿妹".equals(text(centre, R.id.usercenter_header_user_name)));
        assertEquals("1", text(centre, R.id.usercenter_header_fans_count));
        assertEquals("关注", text(centre, R.id.usercenter_header_follow_action));
        SmartRecyclerViewLayout lives = AnchorShowHomeTest.find(centre.findViewById(R.id.usercenter_content_layout), SmartRecyclerViewLayout.class);
        AppRunner.waitFor("the lives", () -> lives.getAdapter().getAdapterItemCount() == 2);

        AppRunner.tap(centre.findViewById(R.id.usercenter_header_follow_action));
        // The wait is on the shown count, which changes only after the follow request is answered.
        AppRunner.waitFor("the new count", () -> "2".equals(text(centre, R.id.usercenter_header_fans_count)));
        assertEquals("取消关注", text(centre, R.id.usercenter_header_follow_action));
        assertTrue(server.records("anchorshow_follows").stream()
                .anyMatch(f -> "102".equals(f.get("member_id")) && "a2".equals(f.get("anchor_id"))));
    }
}
