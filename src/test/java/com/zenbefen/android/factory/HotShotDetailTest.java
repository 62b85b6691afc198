/*
 * Signs in, opens one hot shot post and checks the detail screen's text, pictures and first
 * comment rows. It then adds a comment through the reply screen, adds a reply to another member's
 * comment, and deletes the member's own comment. The steps share one comments list. Each send is
 * followed by a manual onRefresh and a wait for the new row count, so positions used later depend
 * on every earlier step: 3 rows, then 4 after the comment, then 5 after the reply, then 4 again
 * after the delete. The server's stored records confirm which comment the reply points at.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.base.ModuleActivity;
import com.zenbefen.android.factory.constants.HotShotConstants;
import com.zenbefen.android.factory.main.MainTabActivity;
import com.zenbefen.android.factory.modhotshotstyle1.R;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.views.WaterFallViewLayout;
import com.zenbefen.android.factory.welcome.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import standin.StandInServer;

/** A post's detail shows its text, pictures and comments from the server; a comment and a reply are added. */
@RunWith(RobolectricTestRunner.class)
public class HotShotDetailTest {

    /** The text a comment row shows. */
    static String row(ListViewLayout comments, int position) {
        // A null convert view makes the adapter build a new row, so the text read is the item at
        // that position at the moment of the call, not a recycled view's.
        View row = comments.getAdapter().getView(position, null, comments.getListView());
        return ((TextView) row.findViewById(R.id.pdc_tv_main)).getText().toString();
    }

    /** Writes and sends in the comment screen the detail opened. */
    static void send(ModHotShotStyle1Detail1Activity detail, String text) {
        // Must be called right after a click that opens the reply screen from this detail. The
        // comment button and a comment row are both used this way below.
        HotShotReplyActivity reply = AppRunner.follow(detail, HotShotReplyActivity.class);
        ((EditText) reply.findViewById(R.id.hotshot_reply_edit)).setText(text);
        InformationHotLineTest.findText(reply.getWindow().getDecorView(), "发送").performClick();
        // Waiting for the reply screen to finish makes sure the send has completed before the
        // caller refreshes the list.
        AppRunner.waitFor("the comment to be sent", reply::isFinishing);
    }

    @Test
    public void detailShowsCommentsAndAddsACommentAndAReply() {
        StandInServer server = AppRunner.server();
        MainTabActivity main = AppRunner.mainScreen();
        InformationHotLineAskTest.loginAs(main, "tulou", "tulou888");
        ModuleActivity module = AppRunner.openModule(main, "hotshot");
        WaterFallViewLayout latest = (WaterFallViewLayout) ((ViewPager) module.getFragment().getView()
                .findViewById(R.id.index_slidViewPager)).getChildAt(0);
        AppRunner.waitFor("the posts", () -> latest.getAdapter().getCount() > 0);
        ((View) InformationHotLineTest.findText(latest, "土楼清晨的炊烟").getParent()).performClick();

        ModHotShotStyle1Detail1Activity detail = AppRunner.follow(module, ModHotShotStyle1Detail1Activity.class);
        ListViewLayout comments = MixType3ModuleTest.list(detail.getWindow().getDecorView());
        // The text and picture asserts below come after this wait, so they read a detail that has
        // finished loading.
        AppRunner.waitFor("the comments", () -> comments.getAdapter().getCount() == 3);
        assertEquals("永定土楼清晨的炊烟，村里的老人在井边打水。", ((TextView) detail.findViewById(R.id.hotshot_detail_content)).getText().toString());
        assertEquals(2, ((LinearLayout) detail.findViewById(R.id.hotshot_detail_pics)).getChildCount());
        assertEquals("这是哪座土楼？", row(comments, 0));
        // A reply row prefixes 回复 and the replied member's name to the text.
        assertEquals("回复土楼游客: 振成楼，早上人少。", row(comments, 1));

        // a comment on the post
        detail.findViewById(R.id.hotshot_detail_comment_btn).performClick();
        send(detail, "土楼里还住着人吗？");
        // The list does not pick up the new comment by itself, so it is reloaded and the wait
        // looks for a fourth row.
        comments.onRefresh();
        AppRunner.waitFor("the new comment", () -> comments.getAdapter().getCount() == 4);
        // The new comment is at position 3, after the three loaded ones, so new comments are
        // listed last.
        assertEquals("土楼里还住着人吗？", row(comments, 3));

        // a reply to somebody else's comment
        comments.getAdapter().getView(1, null, comments.getListView()).performClick();
        // Row 1 is clicked, so this send is a reply. The stored record's reply_id and the 回复龙岩小编
        // prefix come from that row's comment.
        send(detail, "谢谢推荐");
        comments.onRefresh();
        AppRunner.waitFor("the reply", () -> comments.getAdapter().getCount() == 5);
        assertEquals("回复龙岩小编: 谢谢推荐", row(comments, 4));
        // Reads the last record in hotshot_comments, which is the reply just sent.
        Map<String, Object> stored = server.records("hotshot_comments").get(server.records("hotshot_comments").size() - 1);
        assertEquals("602", stored.get("reply_id"));
        assertEquals("102", stored.get("member_id"));

        // the author deletes the own comment: its row goes without a reload
        AppRunner.waitFor("the delete setting", () -> "1".equals(HotShotConstants.CAN_DELETE_MY_COMMENT));
        // Row 3 is the member's own comment added above. Clicking it opens a dialog offering 删除,
        // and a second dialog must be confirmed with the system OK text.
        comments.getAdapter().getView(3, null, comments.getListView()).performClick();
        InformationHotLineTest.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除").performClick();
        InformationHotLineTest.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                detail.getString(android.R.string.ok)).performClick();
        // After the delete, the reply moves up from position 4 to 3.
        AppRunner.waitFor("the deleted row to go", () -> comments.getAdapter().getCount() == 4);
        assertEquals("回复龙岩小编: 谢谢推荐", row(comments, 3));
    }
}
