/*
 * Registers a new member through the login and register screens, then opens the hot line module.
 * It checks its three tabs, each shown as the child fragment in hotline_content: the questions
 * tab, the departments tab and the notices tab. The expected questions and departments are built
 * from the server's own records, so the test follows whatever data the server holds. Between the
 * tabs, it confirms a department's dial action and catches the dial intent instead of starting
 * another app. The helpers page, titles and findText are shared with the hot line ask and hot shot
 * tests.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenbefen.android.factory.base.ModuleActivity;
import com.zenbefen.android.factory.main.MainTabActivity;
import com.zenbefen.android.factory.modhotlinestyle1.R;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.welcome.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import standin.StandInServer;

/** The hot line module, opened by a new member, lists the questions, the departments and the member's (no) notices; a department's number is dialled. */
@RunWith(RobolectricTestRunner.class)
public class InformationHotLineTest {

    /**
     * Returns whichever child fragment currently sits in hotline_content, or null before any has
     * been added. Callers check its type before casting.
     */
    static Fragment page(ModHotLineStyle1Fragment hotLine) {
        return hotLine.getChildFragmentManager().findFragmentById(R.id.hotline_content);
    }

    /**
     * Builds each row with a null convert view and reads hotline_item_title. Both the question
     * rows and the department rows are read through it, so both layouts carry that id.
     */
    static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            titles.add(((TextView) row.findViewById(R.id.hotline_item_title)).getText().toString());
        }
        return titles;
    }

    /**
     * Searches depth first in child order and returns the first TextView whose whole text equals
     * the given string. Partial matches do not count. It returns null when nothing matches, and
     * the callers here dereference the result at once.
     */
    static TextView findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void hotLineListsQuestionsAndDepartmentsAndDialsADepartment() {
        StandInServer server = AppRunner.server();
        MainTabActivity main = AppRunner.mainScreen();
        // a new member, signed in: the module builds the message tab first and at once shows the
        // questions instead; the message tab's (empty) answer comes after
        CompLoginStyle1Activity login = LoginTest.openLogin(main, null);
        login.onMenuClick(11, null);
        // The register screen is followed from the login screen opened just above.
        RegisterStyle1Activity register = AppRunner.follow(login, RegisterStyle1Activity.class);
        LoginRetrievePasswordTest.setPassword(register, LoginRetrievePasswordTest.askCode(register, "13900000002"), "newpass123");
        // The token is waited on so the module opens as the new member, not anonymously.
        AppRunner.waitFor("the new account", () -> !"".equals(Variable.SETTING_USER_TOKEN));
        ModuleActivity module = AppRunner.openModule(main, "hotline");
        ModHotLineStyle1Fragment hotLine = (ModHotLineStyle1Fragment) module.getFragment();

        // the first tab: everybody's questions, newest first, one page of 20
        AppRunner.waitFor("the questions", () -> page(hotLine) instanceof ModHotLineStyle1SpotFragment
                && ((ModHotLineStyle1SpotFragment) page(hotLine)).getCount() > 0);
        ModHotLineStyle1SpotFragment questions = (ModHotLineStyle1SpotFragment) page(hotLine);
        // Expected rows come from the server records sorted by create_time descending and cut to
        // 20. Because create_time is compared as a string, the order matches time only when all
        // values share one format. With 25 posts, only the 20 newest titles are expected.
        List<String> newest = server.records("hotline_posts").stream()
                .sorted(Comparator.comparing((Map<String, Object> p) -> (String) p.get("create_time")).reversed())
                .limit(20).map(p -> (String) p.get("title")).collect(Collectors.toList());
        // The list equality checks both the order and that exactly one page of 20 is shown.
        assertEquals(newest, titles(questions.getListView()));
        assertEquals("问政", ((TextView) hotLine.getView().findViewById(R.id.hotline_life_text)).getText().toString());

        // the second tab: the departments and their hot line numbers
        AppRunner.tap(hotLine.getView().findViewById(R.id.hotline_bbs_btn));
        // The wait needs the row count to equal every stored department, so the whole list is
        // shown in one load.
        AppRunner.waitFor("the departments", () -> page(hotLine) instanceof ModHotLineStyle1DepartmentFragment
                && ((ModHotLineStyle1DepartmentFragment) page(hotLine)).getCount() == server.records("hotline_departments").size());
        ListView departments = ((ModHotLineStyle1DepartmentFragment) page(hotLine)).getListView();
        Map<String, Object> first = server.records("hotline_departments").get(0);
        assertEquals(first.get("name"), titles(departments).get(0));

        // "拨打" asks first, then opens the dialler with the department's number
        View row = departments.getAdapter().getView(0, null, departments);
        // The action does not dial at once; it opens a confirm dialog.
        row.findViewById(R.id.hotline_item_action).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // With activity checks on, Robolectric fails a start for which no activity in the app
        // resolves. They are turned off only around the confirm click and switched back on right
        // after.
        shadowOf(module.getApplication()).checkActivities(false); // the dialler is another app's screen
        findText(confirm.getWindow().getDecorView(), module.getString(com.zenbefen.android.factory.compbase.R.string.app_confirm)).performClick();
        shadowOf(module.getApplication()).checkActivities(true);
        // Example: a first department with tel 12345 gives an ACTION_DIAL intent with data
        // tel:12345.
        Intent dial = shadowOf(module).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + first.get("tel"), dial.getDataString());

        // "消息": the new member has no notices yet
        AppRunner.tap(hotLine.getView().findViewById(R.id.hotline_msg_btn));
        // Being resumed is also required, so the checks below read the notices fragment after it
        // has come to the front.
        AppRunner.waitFor("the notices", () -> page(hotLine) instanceof ModHotLineStyle1NewsFragment && page(hotLine).isResumed());
        TextView empty = page(hotLine).getView().findViewById(R.id.hotline_empty);
        // The empty view is waited on because the notices answer arrives after the tab has been
        // built.
        AppRunner.waitFor("the empty notices", () -> empty.isShown());
        assertEquals(1f, page(hotLine).getView().getAlpha(), 0f); // drawn, not left transparent
        assertEquals(module.getString(R.string.hotline_message_empty), empty.getText().toString());
    }
}
