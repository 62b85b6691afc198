/*
 * Signs in a member and opens the hot line module. It waits for the unread-notice dot, then sends
 * a complaint through the ask menu. The server's stored record is checked for title, type and
 * member. The member's own question list, reached through 我的, must show the new question first and
 * list every stored question of that member. loginAs is shared with the hot shot tests and logs in
 * through the app's own request path before passing the user to MemberManager.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.zenbefen.android.factory.base.ModuleActivity;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.main.MainTabActivity;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.modhotlinestyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.welcome.AppRunner;
import com.zenbefen.android.util.HGLNet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

/** A signed-in user sees the unread dot, picks a way to ask, sends a question and finds it under "我的". */
@RunWith(RobolectricTestRunner.class)
public class InformationHotLineAskTest {

    /**
     * Logs in by requesting the m_login URL directly rather than through the login screen. The
     * first user parsed from the response is then handed to MemberManager as the signed-in user.
     */
    static void loginAs(MainTabActivity main, String name, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("member_name", name);
        params.put("password", password);
        // A one-element array holds the result, because the anonymous listener can only capture
        // effectively final locals.
        UserBean[] user = new UserBean[1];
        DataRequestUtil.getInstance(main).request(ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_login", params),
                new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String response) {
                        // get(0) throws inside the listener if the response parses to an empty
                        // list, so a rejected login never sets user[0].
                        user[0] = JsonUtil.getSettingList(response).get(0);
                    }
                }, null);
        AppRunner.waitFor("the login", () -> user[0] != null);
        // Runs only after the wait, so the user bean passed on is the one the server returned.
        MemberManager.onUserLogin(main, user[0]);
    }

    @Test
    public void askedQuestionIsStoredAndListedUnderMine() {
        StandInServer server = AppRunner.server();
        MainTabActivity main = AppRunner.mainScreen();
        loginAs(main, "tulou", "tulou888");
        ModuleActivity module = AppRunner.openModule(main, "hotline");
        ModHotLineStyle1Fragment hotLine = (ModHotLineStyle1Fragment) module.getFragment();
        // The wait is on the server having received an index_module request, so the ask menu built
        // from it can be tapped next.
        AppRunner.waitFor("the ways to ask", () -> server.last("/hotline/index_module") != null);
        // the module asks for unread notices; the user has one, so "消息" gets its dot
        AppRunner.waitFor("the unread dot", () -> hotLine.MsgState());

        // the ask button offers the ways to ask that the server lists
        AppRunner.tap(hotLine.getView().findViewById(R.id.hotline_img));
        Dialog menu = ShadowDialog.getLatestDialog();
        // The ask button shows its choices in a dialog, taken here as the latest one Robolectric
        // saw.
        InformationHotLineTest.findText(menu.getWindow().getDecorView(), "我要投诉").performClick();
        ModHotLineStyle1EditActivity edit = AppRunner.follow(module, ModHotLineStyle1EditActivity.class);
        ((EditText) edit.findViewById(R.id.hotline_edit_title)).setText("菜市场排水沟堵塞");
        ((EditText) edit.findViewById(R.id.hotline_edit_content)).setText("下雨天污水漫到路面。");
        edit.findViewById(R.id.hotline_edit_submit).performClick();
        AppRunner.waitFor("the question to be sent", edit::isFinishing);
        // The new question is the last record in hotline_posts.
        Map<String, Object> stored = server.records("hotline_posts").get(server.records("hotline_posts").size() - 1);
        assertEquals("菜市场排水沟堵塞", stored.get("title"));
        // Picking 我要投诉 is what stores the type complain.
        assertEquals("complain", stored.get("type"));
        // 102 is the member_id stored for the tulou login; the hot shot reply test expects the
        // same value.
        assertEquals("102", stored.get("member_id"));

        // "我的" lists the signed-in user's questions, the new one first
        AppRunner.tap(hotLine.getView().findViewById(R.id.hotline_mine_btn));
        AppRunner.waitFor("my questions", () -> InformationHotLineTest.page(hotLine) instanceof ModHotLineStyle1MineFragment
                && ((ModHotLineStyle1MineFragment) InformationHotLineTest.page(hotLine)).getCount() > 0);
        List<String> mine = InformationHotLineTest.titles(((ModHotLineStyle1MineFragment) InformationHotLineTest.page(hotLine)).getListView());
        assertEquals("菜市场排水沟堵塞", mine.get(0));
        // The expected count includes every stored post of member 102, so the mine list must show
        // all of them from its first load. The check that follows, more than one, shows older
        // questions are listed besides the new one.
        long expected = server.records("hotline_posts").stream().filter(p -> "102".equals(p.get("member_id"))).count();
        assertEquals(expected, mine.size());
        assertTrue(mine.size() > 1);
    }
}
