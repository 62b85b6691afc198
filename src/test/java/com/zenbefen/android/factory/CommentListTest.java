/*
 * Walks the news tab's comment flow against the StandInServer. openComments taps a row's comment
 * button and waits for the comment screen's ListView to fill, and contents reads each row's text
 * by building its view from the adapter. The test finds the story in the first page, scrolls it
 * into view and checks the listed comments, then sends an empty comment and a member's comment
 * from the create screen. The stored record's ids are checked before the list is reopened, and the
 * new comment then shows after the seeded ones.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.ModListContainerNewsTabTest.NewsTab;
import com.zenbefen.android.factory.adapter.ModMixListStyle12Adapter;
import com.zenbefen.android.factory.compcomment.R;
import com.zenbefen.android.factory.main.MainTabActivity;
import com.zenbefen.android.factory.welcome.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

/** A news row's comment button lists the server's comments; a member's comment is stored and then listed; an empty one is refused. */
@RunWith(RobolectricTestRunner.class)
public class CommentListTest {

    static CommentListActivity openComments(MainTabActivity main, RecyclerView list, String title) {
        View button = NewsTab.row(list, title).findViewById(R.id.comment_layout);
        // isShown needs the button and all its ancestors to be visible, so a hidden comment entry
        // fails here before the tap.
        assertTrue(button.isShown());
        AppRunner.tap(button);
        CommentListActivity comments = AppRunner.follow(main, CommentListActivity.class);
        AppRunner.waitFor("the comments", () -> ((ListView) comments.findViewById(R.id.comment_list)).getAdapter().getCount() > 0);
        return comments;
    }

    static List<String> contents(CommentListActivity comments) {
        ListView rows = comments.findViewById(R.id.comment_list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            // getView with a null convertView builds a fresh row for each index, so rows that are
            // off screen are read as well.
            out.add(((TextView) rows.getAdapter().getView(i, null, rows).findViewById(R.id.comment_item_content)).getText().toString());
        }
        return out;
    }

    @Test
    public void listsTheServersCommentsAndAMembersNewOne() {
        StandInServer server = AppRunner.server();
        MainTabActivity main = AppRunner.mainScreen();
        RecyclerView list = NewsTab.list(NewsTab.column(NewsTab.container(main), 0));
        String title = "周末气温回升 适合户外出行";
        AppRunner.waitFor("the first page", () -> NewsTab.items(list).size() >= 10);
        int row = 0;
        // Searches the loaded items for the title; if the title were missing, the index would run
        // past the end and throw IndexOutOfBoundsException.
        while (!title.equals(NewsTab.items(list).get(row).getTitle())) {
            row++;
        }
        // Item indexes and adapter positions differ by the adapter's getStart, so it is added
        // before scrolling.
        list.scrollToPosition(row + ((ModMixListStyle12Adapter) list.getAdapter()).getStart());
        AppRunner.waitFor("the row drawn", () -> NewsTab.rowTitles(list).contains(title));
        CommentListActivity comments = openComments(main, list, title);
        assertEquals(List.of("周末去冠豸山走走", "终于不冷了", "早晚还是要加衣服"), contents(comments));

        // an empty text is refused: nothing is sent
        AppRunner.tap(comments.findViewById(R.id.comment_list_write));
        CreateCommentActivity create = AppRunner.follow(comments, CreateCommentActivity.class);
        AppRunner.tap(create.findViewById(R.id.comment_submit_to));
        // Without text the submit is refused with the empty-comment string, and no /comment/add
        // request is recorded.
        assertEquals(create.getString(R.string.comment_create_empty), ShadowToast.getTextOfLatestToast());
        assertNull(server.last("/comment/add"));

        // a signed-in member's comment is stored by the server, and the list shows it
        UserCenterTest.loginAs(main, "longyan", "lypass2026");
        ((EditText) create.findViewById(R.id.comment_edit_input)).setText("天气真好");
        AppRunner.tap(create.findViewById(R.id.comment_submit_to));
        List<Map<String, Object>> stored = server.records("detail_comments");
        // The create screen finishing marks the send as done; after that, exactly one record is
        // stored.
        AppRunner.waitFor("the comment stored", () -> create.isFinishing());
        assertEquals(1, stored.size());
        assertEquals("1004", stored.get(0).get("content_id"));
        // The record holds an Object, so member_id is compared through String.valueOf whether it
        // is stored as a number or as text.
        assertEquals("101", String.valueOf(stored.get(0).get("member_id")));
        // The old list is closed and a new one opened, so the comments are loaded again; the new
        // one is at index 3, after the three seeded comments.
        comments.finish();
        assertEquals("天气真好", contents(openComments(main, list, title)).get(3));
    }
}
