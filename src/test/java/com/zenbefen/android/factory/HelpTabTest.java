package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.bean.HelpListBean;
import com.zenbefen.android.factory.main.MainTabActivity;
import com.zenbefen.android.factory.modhelpstyle1.R;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.welcome.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The "帮帮" tab lists the server's hot and trend questions; "我的" asks an anonymous user to log in; the app then closes cleanly. */
@RunWith(RobolectricTestRunner.class)
public class HelpTabTest {
    /** The help module is the fourth tab of main.json. */
    static final int TAB = 3;

    static ModHelpStyle1Fragment helpTab(MainTabActivity main) {
        main.showTab(TAB);
        AppRunner.waitFor("the help tab", () -> AppRunner.shownTab(main) instanceof ModHelpStyle1Fragment
                && AppRunner.shownTab(main).getView() != null);
        return (ModHelpStyle1Fragment) AppRunner.shownTab(main);
    }

    /** Taps one of the help tab's bottom buttons and returns the page it shows. */
    static Fragment page(ModHelpStyle1Fragment help, int button) {
        AppRunner.tap(help.getView().findViewById(button));
        AppRunner.waitFor("the page", () -> help.getChildFragmentManager().findFragmentById(R.id.help_content) != null
                && help.getChildFragmentManager().findFragmentById(R.id.help_content).getView() != null);
        return help.getChildFragmentManager().findFragmentById(R.id.help_content);
    }

    /** The list shown on a page (the first list of the current pager page), once it has rows. */
    static ListViewLayout list(View root) {
        List<ListViewLayout> lists = new ArrayList<>();
        collect(root, lists);
        AppRunner.waitFor("rows", () -> {
            lists.clear();
            collect(root, lists);
            return !lists.isEmpty() && lists.get(0).getAdapter().getCount() > 0;
        });
        return lists.get(0);
    }

    private static void collect(View view, List<ListViewLayout> into) {
        if (view instanceof ListViewLayout && view.isShown()) {
            into.add((ListViewLayout) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    static List<String> titles(ListViewLayout list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(((HelpListBean) list.getAdapter().getItem(i)).getTitle());
        }
        return titles;
    }

    @Test
    public void listsHotAndTrendQuestions() {
        AppRunner.server();
        MainTabActivity main = AppRunner.mainScreen();
        ModHelpStyle1Fragment help = helpTab(main);

        // 热点: the pushed, published questions, newest first
        Fragment hot = help.getChildFragmentManager().findFragmentById(R.id.help_content);
        assertTrue(hot instanceof ModHelpStyle1HotFragment);
        assertEquals(Arrays.asList("公司拖欠三个月工资，应该去哪里投诉？", "孩子反复低烧一周要做哪些检查？"), titles(list(hot.getView())));

        // 动态: the other published questions (the one still under review is left out)
        Fragment trend = page(help, R.id.help_trend_btn);
        assertTrue(trend instanceof ModHelpStyle1TrendFragment);
        assertEquals(Arrays.asList("社保从外地转回龙岩要带什么材料？", "小区电梯老是坏，物业不修怎么办？"), titles(list(trend.getView())));
        // a row that showed the question to an expert, reused for one to nobody: its name opens no expert
        ListViewLayout trends = list(trend.getView());
        View row = trends.getAdapter().getView(0, null, trends.getListView());
        trends.getAdapter().getView(1, row, trends.getListView());
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        row.findViewById(R.id.item_name).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());

        // 我的: without a login it shows the login button, which opens the login screen
        Fragment mine = page(help, R.id.help_mine_btn);
        View login = mine.getView().findViewById(R.id.help_mine_login);
        assertEquals(View.VISIBLE, login.getVisibility());
        AppRunner.tap(login.findViewById(R.id.submit_login_btn));
        CompLoginStyle1Activity loginScreen = AppRunner.follow(main, CompLoginStyle1Activity.class);
        // its bar keeps the configured see-through alpha over its colour
        HogeActionBar bar = ReflectionHelpers.getField(loginScreen, "actionBar");
        assertEquals(Variable.ACTIONBAR_ALPHA, bar.getBackground().getAlpha());

        // leaving: back out of the login screen, to the first tab, and out of the app
        loginScreen.onBackPressed();
        back(main);
        assertEquals(0, AppRunner.selectedTab(main));
        back(main);
        assertTrue(main.isFinishing());
        // the system then destroys the main screen, detaching the help module with it
        ActivityController<?> screen = ReflectionHelpers.getField(shadowOf(main), "controller");
        screen.pause().stop().destroy();
        assertTrue(main.isDestroyed());
    }

    /** A press of the back key. */
    private static void back(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
