/*
 * Exercises posting in the anchor show module. The test logs in, reaches the anchor's own user
 * centre through AnchorShowRelationsTest.ownCentre, writes text, attaches a picture through the
 * gallery result path and publishes. It then reads the server's last request to check the sent
 * fields, switches the centre's pager to the page found by posts, refreshes it and checks the
 * first item. Finally it opens that post's detail and sends an empty, a blank and a real comment,
 * checking toasts and the server's recorded requests after each.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.bean.AnchorShowCommunityBean;
import com.zenbefen.android.factory.main.MainTabActivity;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.factory.welcome.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.StandInServer;

/** A post with text and a picture goes to the server and shows in the anchor's community list, where a comment is added. */
@RunWith(RobolectricTestRunner.class)
public class AnchorShowPostTest {

    @Test
    public void aPostWithAPictureShowsInTheCommunityList() throws Exception {
        StandInServer server = AppRunner.server();
        MainTabActivity main = AppRunner.mainScreen();
        UserCenterTest.loginAs(main, "longyan", "lypass2026");
        ModAnchorShowStyle1UserCenterActivity centre = AnchorShowRelationsTest.ownCentre(AppRunner.openModule(main, "anchorshow"));
        AppRunner.tap(centre.findViewById(R.id.iv_anchorshow1_user_center_create_post));
        ModAnchorShowStyle1CommunityPostActivity post = AppRunner.follow(centre, ModAnchorShowStyle1CommunityPostActivity.class);
        AppRunner.assertBarsRead("the post screen", post.getWindow().getDecorView()); // 取消 and 发布 on the module's bar

        ((EditText) post.findViewById(R.id.et_content)).setText("汀江边的晚霞");
        AppRunner.tap(post.findViewById(R.id.iv_send_pic));
        // Robolectric's activity checking is off only while the dialog's gallery choice starts
        // another app's screen, so that start doesn't fail for lack of a resolvable activity; it
        // is turned back on right after.
        shadowOf(post.getApplication()).checkActivities(false); // the gallery is another app's screen
        AppRunner.tap(AnchorShowTypeTest.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择"));
        shadowOf(post.getApplication()).checkActivities(true);
        // The gallery intent is answered directly with RESULT_OK and the data from
        // AnchorShowCreateTest.picked, so the post screen receives one chosen picture; the adapter
        // count of one confirms it.
        Intent gallery = shadowOf(post).getNextStartedActivityForResult().intent;
        shadowOf(post).receiveResult(gallery, Activity.RESULT_OK, AnchorShowCreateTest.picked(post, "post-sunset.png"));
        assertEquals(1, post.mPicAdapter.getAdapterItemCount());

        // Menu id 9 is passed straight to onMenuClick instead of tapping the bar; the wait then
        // holds until the success toast is the latest one.
        post.onMenuClick(9, null);
        AppRunner.waitFor("the answer", () -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        // last gives the most recent request on that path; pictures travel as indexed params, the
        // first as pics[0].
        Map<String, String> sent = server.last("/anchorshow/post_create").params;
        assertEquals("汀江边的晚霞", sent.get("content"));
        assertEquals("post-sunset.png", sent.get("pics[0]"));

        // the anchor's posts ("动态") list it first, with its picture
        AnchorShowHomeTest.find(centre.findViewById(R.id.usercenter_content_layout), ViewPager.class).setCurrentItem(2);
        AppRunner.waitFor("the posts page", () -> posts(centre) != null);
        SmartRecyclerViewLayout list = AnchorShowHomeTest.find(posts(centre).getView(), SmartRecyclerViewLayout.class);
        // The refresh makes the list load again, and the wait polls until the first item carries
        // the posted text.
        list.startRefresh();
        AppRunner.waitFor("the post", () -> list.getAdapter().getAdapterItemCount() > 0
                && "汀江边的晚霞".equals(((AnchorShowCommunityBean) list.getAdapter().getItems().get(0)).getContent()));
        AnchorShowCommunityBean shown = (AnchorShowCommunityBean) list.getAdapter().getItems().get(0);
        // The listed picture is a URL built from the server's BASE and the file name, not the bare
        // name that was sent.
        assertEquals(StandInServer.BASE + "/img?name=post-sunset.png", shown.getPics().get(0));

        // its detail takes a comment, which the server keeps and the detail lists
        AppRunner.waitFor("the post's row", () -> AnchorLiveRoomTest.withText(list, "汀江边的晚霞") != null);
        View row = AnchorLiveRoomTest.withText(list, "汀江边的晚霞");
        // The text view found by withText need not own the click listener, so the walk climbs
        // parents until one has a listener.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        AppRunner.tap(row);
        ModAnchorShowStyle1CommunityDetailActivity detail = AppRunner.follow(centre, ModAnchorShowStyle1CommunityDetailActivity.class);
        AppRunner.assertBarsRead("the community detail", detail.getWindow().getDecorView());
        // an empty comment is refused without a request, a blank one by the server with its error text
        AppRunner.tap(detail.findViewById(R.id.tv_anchorshow1_community_detail_comment_send));
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("/anchorshow/post_comment"));
        ((EditText) detail.findViewById(R.id.et_anchorshow1_community_detail_comment)).setText("  ");
        // Toasts are reset so the wait below sees only the toast from this send, not the earlier
        // refusal.
        ShadowToast.reset();
        AppRunner.tap(detail.findViewById(R.id.tv_anchorshow1_community_detail_comment_send));
        AppRunner.waitFor("the refusal", () -> ShadowToast.getLatestToast() != null);
        // Whitespace passes the local empty check, but the server rejects it and its error text
        // becomes the toast.
        assertEquals("content is required", ShadowToast.getTextOfLatestToast());
        ((EditText) detail.findViewById(R.id.et_anchorshow1_community_detail_comment)).setText("真美");
        AppRunner.tap(detail.findViewById(R.id.tv_anchorshow1_community_detail_comment_send));
        AppRunner.waitFor("the comment in the detail", () -> AnchorLiveRoomTest.withText(detail.findViewById(R.id.rv_anchorshow1_community_detail_comment), "真美") != null);
        // The comment request carries the id of the post as it was shown in the list.
        assertEquals(shown.getId(), server.last("/anchorshow/post_comment").params.get("id"));
    }

    /**
     * Returns the community fragment with CommunityType 0 whose view has been created, or null;
     * fragments without a view are skipped because their lists can't be searched yet, and any such
     * fragment without arguments would throw here.
     */
    static Fragment posts(ModAnchorShowStyle1UserCenterActivity centre) {
        for (Fragment f : centre.getSupportFragmentManager().getFragments()) {
            if (f instanceof ModAnchorShowStyle1CommunityFragment && f.getArguments().getInt("CommunityType") == 0 && f.getView() != null) {
                return f;
            }
        }
        return null;
    }
}
