/*
 * Signs in as a member, opens the hot shot module, and opens one post from the first waterfall
 * page. It then toggles that post's collect button on and off, checking the button label and the
 * collect list reached through the module's mine screen. The same detail activity stays open
 * throughout, so the second click is made on the same button. The collect list is then reloaded by
 * hand with onRefresh so it shows the removal.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.base.ModuleActivity;
import com.zenbefen.android.factory.main.MainTabActivity;
import com.zenbefen.android.factory.modhotshotstyle1.R;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.views.WaterFallViewLayout;
import com.zenbefen.android.factory.welcome.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Collecting a post puts it in 我的 / 我的收藏, uncollecting takes it out. */
@RunWith(RobolectricTestRunner.class)
public class HotShotCollectTest {

    @Test
    public void collectAndUncollectChangeTheCollectList() {
        AppRunner.server();
        MainTabActivity main = AppRunner.mainScreen();
        InformationHotLineAskTest.loginAs(main, "tulou", "tulou888");
        ModuleActivity module = AppRunner.openModule(main, "hotshot");
        WaterFallViewLayout latest = (WaterFallViewLayout) ((ViewPager) module.getFragment().getView()
                .findViewById(R.id.index_slidViewPager)).getChildAt(0);
        // findText only searches the views that exist when it runs. Before any rows exist it
        // returns null, and the getParent call on the next line would throw.
        AppRunner.waitFor("the posts", () -> latest.getAdapter().getCount() > 0);
        ((View) InformationHotLineTest.findText(latest, "冠豸山的云海").getParent()).performClick();
        ModHotShotStyle1Detail1Activity detail = AppRunner.follow(module, ModHotShotStyle1Detail1Activity.class);
        TextView collect = detail.findViewById(R.id.hotshot_detail_collect);
        AppRunner.waitFor("the post", () -> "雨后上冠豸山，云海刚好散开。".equals(
                ((TextView) detail.findViewById(R.id.hotshot_detail_content)).getText().toString()));
        collect.performClick();
        // The label is asserted straight after the click with no wait, so the switch to 已收藏 must
        // already be visible when performClick returns.
        assertEquals("已收藏", collect.getText().toString());

        AppRunner.tap(module.getFragment().getView().findViewById(R.id.hotshot_mine));
        HotShotMineActivity mine = AppRunner.follow(module, HotShotMineActivity.class);
        mine.findViewById(R.id.mine_list_layout3).performClick();
        HotShotCollectActivity collected = AppRunner.follow(mine, HotShotCollectActivity.class);
        ListViewLayout list = collected.findViewById(R.id.listView);
        // The wait passes only when exactly one row is shown, so any other collected post of this
        // member would make it fail.
        AppRunner.waitFor("the collect list", () -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list.getListView());
        assertEquals("冠豸山的云海", ((TextView) row.findViewById(R.id.collect_item_title)).getText().toString());
        assertEquals("龙岩小编", ((TextView) row.findViewById(R.id.collect_item_person)).getText().toString());

        // uncollecting empties the list the next time it loads
        collect.performClick();
        assertEquals("收藏", collect.getText().toString());
        // Without this reload the list keeps the row it loaded before the uncollect click.
        list.onRefresh();
        // Both conditions are required: zero adapter rows alone would also hold before the reload
        // finished clearing, and the empty layout must be the visible result.
        AppRunner.waitFor("the empty collect list", () -> list.getAdapter().getCount() == 0
                && list.getmEmptyLayout().getVisibility() == View.VISIBLE);
    }
}
