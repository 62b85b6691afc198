package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.zenbefen.android.factory.main.MainTabActivity;
import com.zenbefen.android.factory.modhelpstyle1.R;
import com.zenbefen.android.factory.welcome.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A member's comment lists in the detail; the comment of the asked expert's account is its answer. */
@RunWith(RobolectricTestRunner.class)
public class HelpCommentReplyTest {

    /** Writes a comment from the detail's "回复" button and hands the result back as the system does. */
    static void comment(ModHelpStyle1DetailActivity detail, String text) {
        AppRunner.tap(detail.findViewById(R.id.footer_comment_btn));
        HelpCommentCreateActivity create = AppRunner.follow(detail, HelpCommentCreateActivity.class);
        ((EditText) create.findViewById(R.id.comment_edit_input)).setText(text);
        create.findViewById(R.id.comment_submit_to).performClick();
        AppRunner.waitFor("the comment to be sent", create::isFinishing);
        shadowOf(detail).receiveResult(create.getIntent(), shadowOf(create).getResultCode(), null);
    }

    @Test
    public void commentAndExpertAnswerShowInDetail() {
        AppRunner.server();
        MainTabActivity main = AppRunner.mainScreen();
        UserCenterTest.loginAs(main, "tulou", "tulou888");
        // 孩子反复低烧… was asked to 陈明医生 and has no answer yet
        ModHelpStyle1DetailActivity detail = HelpDetailTest.openHot(main, 1);
        View header = HelpDetailTest.header(detail);
        assertEquals(View.GONE, header.findViewById(R.id.reply_layout).getVisibility());

        comment(detail, "我家孩子也是，查了血常规。");
        AppRunner.waitFor("the comment in the detail", () -> HelpDetailTest.comments(detail) == 1);

        // the expert's member answers
        UserCenterTest.loginAs(main, "longyan", "lypass2026");
        comment(detail, "先查血常规和C反应蛋白，必要时拍胸片。");
        AppRunner.waitFor("the answer", () -> header.findViewById(R.id.reply_layout).getVisibility() == View.VISIBLE);
        assertEquals("陈明医生", HelpExpertTest.text(header, R.id.reply_name));
        assertEquals("先查血常规和C反应蛋白，必要时拍胸片。", HelpExpertTest.text(header, R.id.reply_title));
        assertEquals(1, HelpDetailTest.comments(detail));
    }
}
