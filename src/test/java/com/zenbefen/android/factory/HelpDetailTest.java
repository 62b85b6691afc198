/*
 * Opens a question's detail from the help hot list. It checks the header, the expert's answer and
 * the number of comments, then taps follow and checks that the follower count rises. The static
 * helpers open a row, and read the header and comment count through reflection; the comment-reply
 * test reuses them.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.zenbefen.android.factory.adapter.HelpDetailAdapter;
import com.zenbefen.android.factory.main.MainTabActivity;
import com.zenbefen.android.factory.modhelpstyle1.R;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.welcome.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** A question's detail shows the question, the expert's answer and the comments; following it counts. */
@RunWith(RobolectricTestRunner.class)
public class HelpDetailTest {

    /** Opens the detail of a row of the hot list, as a tap on the row does. */
    static ModHelpStyle1DetailActivity openHot(MainTabActivity main, int row) {
        ModHelpStyle1Fragment help = HelpTabTest.helpTab(main);
        // The fragment in help_content is the hot page the list is read from.
        ListViewLayout hot = HelpTabTest.list(help.getChildFragmentManager().findFragmentById(R.id.help_content).getView());
        // Builds the row view from the adapter and clicks it, the same as a tap, without laying
        // out the list.
        hot.getAdapter().getView(row, null, hot.getListView()).performClick();
        ModHelpStyle1DetailActivity detail = AppRunner.follow(main, ModHelpStyle1DetailActivity.class);
        // The detail loads its question after opening, so callers get it only once the title has
        // text.
        AppRunner.waitFor("the question", () -> !HelpExpertTest.text(header(detail), R.id.item_title).isEmpty());
        return detail;
    }

    static View header(ModHelpStyle1DetailActivity detail) {
        // The header is read from the mHeader field, since it is added to the list rather than
        // found by id.
        return ReflectionHelpers.getField(detail, "mHeader");
    }

    static int comments(ModHelpStyle1DetailActivity detail) {
        // The detail adapter's count is the number of comments.
        return ((HelpDetailAdapter) ReflectionHelpers.getField(detail, "adapter")).getCount();
    }

    @Test
    public void detailShowsAnswersAndCountsFollowers() {
        AppRunner.server();
        MainTabActivity main = AppRunner.mainScreen();
        UserCenterTest.loginAs(main, "longyan", "lypass2026");
        ModHelpStyle1DetailActivity detail = openHot(main, 0);
        View header = header(detail);

        assertEquals("公司拖欠三个月工资，应该去哪里投诉？", HelpExpertTest.text(header, R.id.item_title));
        assertEquals(View.VISIBLE, header.findViewById(R.id.reply_layout).getVisibility());
        assertEquals("林晓律师", HelpExpertTest.text(header, R.id.reply_name));
        assertEquals("可以先到劳动监察大队投诉，也可以申请劳动仲裁，记得保留考勤和工资条。", HelpExpertTest.text(header, R.id.reply_title));
        // The comments arrive separately from the header, so they are waited for.
        AppRunner.waitFor("the comments", () -> comments(detail) == 2);
        assertEquals("1人关注", HelpExpertTest.text(header, R.id.item_attention));

        AppRunner.tap(detail.findViewById(R.id.footer_attention_btn));
        // A tap on follow takes the count from "1人关注" to "2人关注", one up for the signed-in member.
        AppRunner.waitFor("the new count", () -> "2人关注".equals(HelpExpertTest.text(header, R.id.item_attention)));
    }
}
