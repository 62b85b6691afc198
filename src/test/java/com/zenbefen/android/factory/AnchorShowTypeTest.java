/*
 * Follows the live type choice from the create-live screen and then the matching column of the
 * module. withText finds a view by its exact displayed text, and openCreate waits for the anchor's
 * create entry before opening the create screen; both are reused by other tests. Once the type
 * list has three entries, picking one and confirming puts its name into the create screen, with
 * the type id as the view's tag. The test then moves the module's tab pager to index 2 and uses
 * columnOf to find the list fragment whose node id is that same id, checking its rows.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenbefen.android.factory.base.ModuleActivity;
import com.zenbefen.android.factory.main.MainTabActivity;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.factory.views.tab.FragmentStatePagerViewOfTabLayout;
import com.zenbefen.android.factory.welcome.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The live types come from the server, picking one carries it to the new live, and a type's column lists its lives. */
@RunWith(RobolectricTestRunner.class)
public class AnchorShowTypeTest {

    /** The first view under v showing the text. */
    static View withText(View v, String text) {
        // Depth-first like AnchorShowHomeTest.find; a view matches only if it is a TextView whose
        // whole text equals the argument, so partial or padded text is missed.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The anchor show module of an anchor, and its create-live screen opened from the create entry. */
    static ModAnchorShowStyle1CreateActivity openCreate(ModuleActivity module) {
        // The entry view exists before it turns visible, so it is fetched once and polled until
        // the permission answer makes it visible.
        View create = module.getFragment().getView().findViewById(R.id.anchorshow1_create_live_icon);
        AppRunner.waitFor("the create entry", () -> create.getVisibility() == View.VISIBLE);
        AppRunner.tap(create);
        return AppRunner.follow(module, ModAnchorShowStyle1CreateActivity.class);
    }

    @Test
    public void theTypesComeFromTheServerAndATypeListsItsLives() {
        MainTabActivity main = AppRunner.mainScreen();
        UserCenterTest.loginAs(main, "longyan", "lypass2026");
        ModuleActivity module = AppRunner.openModule(main, "anchorshow");
        ModAnchorShowStyle1CreateActivity create = openCreate(module);
        AppRunner.tap(create.findViewById(R.id.anchorshow1_create_live_detail_type_view));
        ModAnchorShowStyle1TypeActivity types = AppRunner.follow(create, ModAnchorShowStyle1TypeActivity.class);
        View root = types.getWindow().getDecorView();
        AppRunner.assertBarsRead("the types screen", root);
        // The types come from the server, and the wait is for exactly three items.
        AppRunner.waitFor("the types", () -> AnchorShowHomeTest.find(root, RecyclerViewLayout.class).getAdapter().getAdapterItemCount() == 3);

        AppRunner.tap((View) withText(root, "文旅").getParent());
        // The main looper is drained so the selection has been handled before the confirm menu
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming with MENU_RIGHT hands the choice back to the create screen, which shows the
        // name and tags the view with the id "3".
        types.onMenuClick(ModAnchorShowStyle1TypeActivity.MENU_RIGHT, null);
        TextView type = create.findViewById(R.id.anchorshow1_create_live_detail_type);
        AppRunner.waitFor("the picked type", () -> "文旅".equals(type.getText().toString()));
        assertEquals("3", type.getTag());

        // the 文旅 column lists the lives of that type
        AnchorShowHomeTest.find(module.getFragment().getView(), FragmentStatePagerViewOfTabLayout.class).setCurrentIndex(2);
        AppRunner.waitFor("the column", () -> columnOf(module, "3") != null);
        View page = columnOf(module, "3").getView();
        AppRunner.waitFor("its lives", () -> AnchorShowHomeTest.find(page, SmartRecyclerViewLayout.class).getAdapter().getAdapterItemCount() > 0);
        // The column holds the anchors group and that type's lives only: there is no type-3 row
        // and no section header, unlike the home list.
        assertEquals(Arrays.asList("4:龙岩小编 客家阿妹", "1:客家美食：长汀豆腐宴", "1:古田会议旧址云参观", "1:土楼文化节现场直播"),
                AnchorShowHomeTest.rows(AnchorShowHomeTest.find(page, SmartRecyclerViewLayout.class).getAdapter().getItems()));
    }

    static Fragment columnOf(ModuleActivity module, String id) {
        for (Fragment f : module.getFragment().getChildFragmentManager().getFragments()) {
            // Only a list fragment with the wanted node id and a created view is returned; a
            // fragment of that class without arguments would throw here.
            if (f instanceof AnchorShowStyle1ListFragment && id.equals(f.getArguments().getString("anchorshow_node_id")) && f.getView() != null) {
                return f;
            }
        }
        return null;
    }
}
