package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.MyJiFenAdapter;
import com.zenbefen.android.factory.bean.MyJiFenBean;
import com.zenbefen.android.factory.main.MainTabActivity;
import com.zenbefen.android.factory.modusercenterstyle13.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.welcome.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.StandInServer;

/** The daily sign-in adds the rule's points once a day; the credits centre shows them and the records. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterSignInTest {

    /**
     * Counts the requests sent to the path so far. It holds the request list's monitor while
     * streaming, so the count does not run while other code that locks the same list is changing
     * it.
     */
    private static long count(StandInServer server, String path) {
        synchronized (server.requests) {
            return server.requests.stream().filter(r -> r.path.equals(path)).count();
        }
    }

    @Test
    public void signInAddsPointsOnceADayAndTheCreditsCentreShowsThem() {
        StandInServer server = AppRunner.server();
        MainTabActivity main = AppRunner.mainScreen();
        UserCenterTest.loginAs(main, "longyan", "lypass2026");
        View page = UserCenterTest.userCentre(main).getView();
        AppRunner.waitFor("the credits", () -> "积分 12".equals(UserCenterTest.text(page, R.id.usercenter13_tl_tv_coins)));
        assertEquals("签到", UserCenterTest.text(page, R.id.usercenter13_tl_tv_sign));

        // the first sign-in of the day: the rule's 5 points, and the label turns
        AppRunner.tap(page.findViewById(R.id.usercenter13_tl_tv_sign));
        // 12 plus the rule's 5 points gives the 17 now shown.
        AppRunner.waitFor("the new credits", () -> "积分 17".equals(UserCenterTest.text(page, R.id.usercenter13_tl_tv_coins)));
        assertEquals("已签到", UserCenterTest.text(page, R.id.usercenter13_tl_tv_sign));
        assertEquals(1, count(server, "/userInfo/m_membersign"));

        // the button again: the app knows it is done and does not ask
        AppRunner.tap(page.findViewById(R.id.usercenter13_tl_tv_sign));
        assertEquals("今天已经签到过了", ShadowToast.getTextOfLatestToast());
        // The count is still one, because the second tap is refused in the app without asking the
        // server.
        assertEquals(1, count(server, "/userInfo/m_membersign"));

        // the app's sign-in link asks the server, which refuses a second one the same day
        Go2Util.goTo(main, "", "goToLogin/goSign", "", null);
        AppRunner.waitFor("the refusal", () -> "签到失败！".equals(ShadowToast.getTextOfLatestToast()));
        // The link sends a second request even though the button already knew the sign-in was
        // done; only the server refuses it.
        assertEquals(2, count(server, "/userInfo/m_membersign"));
        // The server stored a single sign-in for member 101 despite the two requests.
        long signins = server.records("signins").stream().filter(s -> "101".equals(s.get("member_id"))).count();
        assertEquals(1, signins);

        // the credits centre (menu link) shows the points and the sign-in on top of the records
        shadowOf(main).clearNextStartedActivities();
        AppRunner.tap(UserCenterTest.menuRow(page, "积分中心"));
        JiFenCenterActivity centre = AppRunner.follow(main, JiFenCenterActivity.class);
        TextView points = centre.findViewById(com.zenbefen.android.factory.compwidget.R.id.jifeng_tv);
        AppRunner.waitFor("the points", () -> "17".equals(points.getText().toString()));
        MyJiFenAdapter adapter = findAdapter(centre);
        // The adapter counts day groups, not single records.
        AppRunner.waitFor("the records", () -> adapter.getCount() == 4);
        Map<String, Object> last = server.records("credit_logs").get(server.records("credit_logs").size() - 1);
        assertEquals("+5", last.get("credit1"));
        MyJiFenBean today = (MyJiFenBean) adapter.getItems().get(0);
        assertEquals("每日签到", today.getLists().get(0).getTitle());
        assertEquals("+5", today.getLists().get(0).getCredit1());
    }

    /**
     * The list's adapter sits on the ListViewLayout that is the first child of the listview_layout
     * holder.
     */
    private static MyJiFenAdapter findAdapter(JiFenCenterActivity centre) {
        View holder = centre.findViewById(com.zenbefen.android.factory.compwidget.R.id.listview_layout);
        com.zenbefen.android.factory.views.ListViewLayout layout =
                (com.zenbefen.android.factory.views.ListViewLayout) ((android.view.ViewGroup) holder).getChildAt(0);
        return (MyJiFenAdapter) layout.getAdapter();
    }
}
