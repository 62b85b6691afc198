package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.MyJiFenAdapter;
import com.zenbefen.android.factory.bean.MyJiFenBean;
import com.zenbefen.android.factory.compwidget.R;
import com.zenbefen.android.factory.main.MainTabActivity;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.welcome.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/**
 * The credit records come in pages of ten records, grouped by day: a day that a page boundary cuts
 * in two is shown once, with all its records.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCenterCreditsPagingTest {

    private static List<Integer> daySizes(MyJiFenAdapter adapter) {
        List<Integer> sizes = new ArrayList<>();
        for (Object day : adapter.getItems()) {
            sizes.add(((MyJiFenBean) day).getLists().size());
        }
        return sizes;
    }

    @Test
    public void aDayCutByThePageBoundaryIsShownOnceWithAllItsRecords() {
        StandInServer server = AppRunner.server();
        MainTabActivity main = AppRunner.mainScreen();
        UserCenterTest.loginAs(main, "tulou", "tulou888");
        View page = UserCenterTest.userCentre(main).getView();
        AppRunner.waitFor("the menu", () -> UserCenterTest.menu(page).contains("积分中心"));
        shadowOf(main).clearNextStartedActivities();
        AppRunner.tap(UserCenterTest.menuRow(page, "积分中心"));
        JiFenCenterActivity centre = AppRunner.follow(main, JiFenCenterActivity.class);
        // the bar's colour keeps the app's bar alpha
        assertEquals(Variable.ACTIONBAR_ALPHA, ReflectionHelpers.<View>getField(centre, "actionBar").getBackground().getAlpha());

        TextView points = centre.findViewById(R.id.jifeng_tv);
        AppRunner.waitFor("the points", () -> "47".equals(points.getText().toString()));
        ListViewLayout list = (ListViewLayout) ((ViewGroup) centre.findViewById(R.id.listview_layout)).getChildAt(0);
        MyJiFenAdapter adapter = (MyJiFenAdapter) list.getAdapter();

        // the first page: the newest ten records, the last day only in part
        AppRunner.waitFor("the first page", () -> daySizes(adapter).equals(List.of(6, 4)));
        assertEquals("10", server.last("/userInfo/m_credit_log").params.get("count"));

        // the next page continues after ten records; the cut day is joined, not shown twice
        list.onLoadMore();
        AppRunner.waitFor("the next page", () -> "10".equals(server.last("/userInfo/m_credit_log").params.get("offset"))
                && daySizes(adapter).size() == 3);
        assertEquals(List.of(6, 5, 1), daySizes(adapter));
        MyJiFenBean cut = (MyJiFenBean) adapter.getItems().get(1);
        assertEquals("分享文章", cut.getLists().get(4).getTitle());
    }
}
