package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.compnewsdetailstyle13.R;
import com.zenbefen.android.factory.main.MainTabActivity;
import com.zenbefen.android.factory.welcome.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import standin.StandInServer;

/** In the style 13 video detail a member's like posts a comment the server keeps and lists; favourite and share. */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailStyle13ActionsTest {

    /**
     * Favoured and unfavoured are told apart by the resource id the icon's drawable was created
     * from. Two different ids mean the state changed.
     */
    private static int favourIcon(VideoDetailStyle13Activity detail) {
        return shadowOf(((ImageView) detail.findViewById(R.id.detail_bottom_favor_icon)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void likePostsACommentFavouriteStaysAndShareOpensOnce() {
        StandInServer server = AppRunner.server();
        MainTabActivity main = AppRunner.mainScreen();
        UserCenterTest.loginAs(main, "longyan", "lypass2026");
        VideoDetailStyle13Activity detail = VideoDetailStyle13Test.open(main, "3022");

        // the like sends one of the server's quick-comment phrases as the member's comment
        AppRunner.waitFor("the phrases", () -> !detail.mNewsDetailSimpleUtil.getQuickCommentContext().isEmpty());
        AppRunner.tap(detail.findViewById(R.id.detail_bottom_like));
        // The wait below keeps polling this same list object rather than calling records again, so
        // it counts on the list filling in as the server stores.
        List<Map<String, Object>> comments = server.records("detail_comments");
        AppRunner.waitFor("the comment stored", () -> comments.size() == 1);
        assertEquals("3022", comments.get(0).get("content_id"));
        // Compared as text, so a member_id stored as a number or as a string both pass.
        assertEquals("101", String.valueOf(comments.get(0).get("member_id")));
        // Either phrase is accepted, since which one the like picks is not fixed.
        assertTrue(List.of("赞一个", "说得好").contains(comments.get(0).get("content")));

        int unfavoured = favourIcon(detail);
        AppRunner.tap(detail.findViewById(R.id.detail_bottom_favor_icon));
        int favoured = favourIcon(detail);
        // Only the change is checked, not which icon means favoured.
        assertTrue(unfavoured != favoured);

        // the more button opens the share screen, once
        AppRunner.tap(detail.findViewById(R.id.video_more));
        AppRunner.follow(detail, CompShareStyle3Activity.class);
        // The follow above took the share screen's intent, so a second start here would mean the
        // button opened it twice.
        assertNull(shadowOf(detail).getNextStartedActivity());
        detail.finish();

        // reopened: the comment is counted, the video is still a favourite
        VideoDetailStyle13Activity again = VideoDetailStyle13Test.open(main, "3022");
        TextView count = again.findViewById(R.id.detail_bottom_comment);
        AppRunner.waitFor("the count", () -> count.getText().toString().contains("1"));
        // The icon captured on the first screen must come back on a fresh screen, so the favourite
        // outlives the activity.
        AppRunner.waitFor("the favourite", () -> favourIcon(again) == favoured);

        // the bottom bar's comment list shows the member's comment
        AppRunner.tap(again.findViewById(R.id.detail_bottom_comment_list));
        CommentListActivity list = AppRunner.follow(again, CommentListActivity.class);
        AppRunner.waitFor("the listed comment", () -> CommentListTest.contents(list).contains(comments.get(0).get("content")));
    }
}
