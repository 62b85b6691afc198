/*
 * Drives the help tab's expert page from the main screen. It checks the first sort's expert list,
 * opens the first expert's profile, and then opens the list of questions that expert has answered.
 * It asserts the names, counts and texts each screen shows. Each screen is reached from a click on
 * the one before it, so every step depends on the previous one having loaded. The tab, page and
 * list lookups are shared with HelpTabTest.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenbefen.android.factory.bean.HelpAccountBean;
import com.zenbefen.android.factory.main.MainTabActivity;
import com.zenbefen.android.factory.modhelpstyle1.R;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.welcome.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The experts of a sort, an expert's profile and the questions the expert has answered. */
@RunWith(RobolectricTestRunner.class)
public class HelpExpertTest {

    /**
     * Looks up a TextView by id under any root view, such as a window's decor view or a single
     * list row. A missing id gives null from findViewById and so a NullPointerException; an id on
     * another view type throws ClassCastException.
     */
    static String text(android.view.View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void expertDetailShowsTheirAnswers() {
        AppRunner.server();
        MainTabActivity main = AppRunner.mainScreen();
        Fragment experts = HelpTabTest.page(HelpTabTest.helpTab(main), R.id.help_expert_btn);

        // the first sort's experts (法律)
        ListViewLayout list = HelpTabTest.list(experts.getView());
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("林晓律师", ((HelpAccountBean) list.getAdapter().getItem(0)).getName());
        // getView with a null convert view builds a fresh row for position 0. Clicking that row
        // must start the detail screen, so the row's own click handler is what is exercised here.
        list.getAdapter().getView(0, null, list.getListView()).performClick();

        HelpExpertDetailActivity detail = AppRunner.follow(main, HelpExpertDetailActivity.class);
        // The name is waited for rather than asserted at once, so the count check below only runs
        // after the profile has been filled in.
        AppRunner.waitFor("the profile", () -> "林晓律师".equals(text(detail.getWindow().getDecorView(), R.id.expert_detail_name)));
        // two questions were asked to this expert
        assertEquals("2人求助过", text(detail.getWindow().getDecorView(), R.id.expert_detail_count));

        // This tap has to come after the profile wait above, because the answers screen is
        // followed from this detail activity.
        AppRunner.tap(detail.findViewById(R.id.expert_detail_question));
        HelpExpertReplyActivity answers = AppRunner.follow(detail, HelpExpertReplyActivity.class);
        ListViewLayout answered = HelpTabTest.list(answers.getWindow().getDecorView());
        assertEquals(1, answered.getAdapter().getCount());
        android.view.View row = answered.getAdapter().getView(0, null, answered.getListView());
        assertEquals("公司拖欠三个月工资，应该去哪里投诉？", text(row, R.id.item_title));
        assertEquals("可以先到劳动监察大队投诉，也可以申请劳动仲裁，记得保留考勤和工资条。", text(row, R.id.item_reply));
    }
}
