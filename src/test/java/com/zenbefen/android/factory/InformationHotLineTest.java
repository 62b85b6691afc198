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
import com.zenbefen.android.factory.modhotlinestyle1.R;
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

/** Job 3: the hot line module lists the questions and the departments, and a department's number is dialled. */
@RunWith(RobolectricTestRunner.class)
public class InformationHotLineTest {

    static Fragment page(ModHotLineStyle1Fragment hotLine) {
        return hotLine.getChildFragmentManager().findFragmentById(R.id.hotline_content);
    }

    static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            titles.add(((TextView) row.findViewById(R.id.hotline_item_title)).getText().toString());
        }
        return titles;
    }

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
        ModuleActivity module = AppRunner.openModule(AppRunner.mainScreen(), "hotline");
        ModHotLineStyle1Fragment hotLine = (ModHotLineStyle1Fragment) module.getFragment();

        // the first tab: everybody's questions, newest first, one page of 20
        AppRunner.waitFor("the questions", () -> page(hotLine) instanceof ModHotLineStyle1SpotFragment
                && ((ModHotLineStyle1SpotFragment) page(hotLine)).getCount() > 0);
        ModHotLineStyle1SpotFragment questions = (ModHotLineStyle1SpotFragment) page(hotLine);
        List<String> newest = server.records("hotline_posts").stream()
                .sorted(Comparator.comparing((Map<String, Object> p) -> (String) p.get("create_time")).reversed())
                .limit(20).map(p -> (String) p.get("title")).collect(Collectors.toList());
        assertEquals(newest, titles(questions.getListView()));
        assertEquals("问政", ((TextView) hotLine.getView().findViewById(R.id.hotline_life_text)).getText().toString());

        // the second tab: the departments and their hot line numbers
        AppRunner.tap(hotLine.getView().findViewById(R.id.hotline_bbs_btn));
        AppRunner.waitFor("the departments", () -> page(hotLine) instanceof ModHotLineStyle1DepartmentFragment
                && ((ModHotLineStyle1DepartmentFragment) page(hotLine)).getCount() == server.records("hotline_departments").size());
        ListView departments = ((ModHotLineStyle1DepartmentFragment) page(hotLine)).getListView();
        Map<String, Object> first = server.records("hotline_departments").get(0);
        assertEquals(first.get("name"), titles(departments).get(0));

        // "拨打" asks first, then opens the dialler with the department's number
        View row = departments.getAdapter().getView(0, null, departments);
        row.findViewById(R.id.hotline_item_action).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        findText(confirm.getWindow().getDecorView(), module.getString(com.zenbefen.android.factory.compbase.R.string.app_confirm)).performClick();
        Intent dial = shadowOf(module).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + first.get("tel"), dial.getDataString());
    }
}
