package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.bean.SpecialContent;
import com.zenbefen.android.factory.main.MainTabActivity;
import com.zenbefen.android.factory.modspecial1.R;
import com.zenbefen.android.factory.welcome.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/** A special link opens the special, its contents grouped by column; "更多" opens a column. */
@RunWith(RobolectricTestRunner.class)
public class InformationSpecialTest {

    /** The rows as the list shows them: "# column" for a column title row, else the content's title. */
    static List<String> rows(ListView list, android.widget.Adapter adapter) {
        List<String> rows = new ArrayList<>();
        // Each row is inflated fresh with a null convertView, so no recycled view can carry over
        // text from another row.
        for (int i = 0; i < adapter.getCount(); i++) {
            SpecialContent item = (SpecialContent) adapter.getItem(i);
            View row = adapter.getView(i, null, list);
            // The item's css id, not its position, decides whether the column title view or the
            // mixlist title view is read.
            if (SpecialContent.CSSID_HEADER.equals(item.getCssid())) {
                rows.add("# " + ((TextView) row.findViewById(R.id.special_column_item_title)).getText());
            } else {
                rows.add(((TextView) row.findViewById(com.zenbefen.android.factory.modmixlist.R.id.title_tv)).getText().toString());
            }
        }
        return rows;
    }

    @Test
    public void specialLinkOpensTheSpecialsContentsByColumnAndMoreOpensTheWholeColumn() {
        StandInServer server = AppRunner.server();
        MainTabActivity main = AppRunner.mainScreen();
        ModSpecialStyle1DetailActivity special = AppRunner.open(main, "special/ModSpecialStyle1Detail?id=1", ModSpecialStyle1DetailActivity.class);
        ListView list = special.findViewById(R.id.special_list);
        // the rows under the special's header
        ListAdapter contents = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // The contents load asynchronously. The wrapped adapter leaves out the list header, so
        // positions here start at the first content row.
        AppRunner.waitFor("the special's contents", () -> contents.getCount() > 0);

        assertEquals("龙岩红色文化之旅", ((TextView) special.findViewById(R.id.special_header_title)).getText().toString());
        assertEquals("1", server.last("/special/content").params.get("id"));
        // contents without a column first; each column under its title, newest first, at most 4;
        // the hidden default column ("默认栏目") shows its content without a title
        assertEquals(List.of(
                "龙岩红色旅游线路发布", "专题导读：走进龙岩",
                "# 红色地标", "古田会议旧址", "才溪乡调查纪念馆", "长汀红军长征出发地", "毛泽东才溪乡调查旧址",
                "# 人物故事", "老区人民的拥军故事", "红军后代讲家史"), rows(list, contents));

        // "更多" only where the column holds more than it lists
        View landmarks = contents.getView(2, null, list);
        // The expected rows place the column titles at 2 and 7: rows 0–1 have no column, 红色地标 is
        // at 2 with its rows at 3–6, and 人物故事 is at 7.
        View people = contents.getView(7, null, list);
        // The special shows at most 4 rows per column. 红色地标 holds 6, so 更多 shows; 人物故事 lists only
        // 2, so it does not.
        assertEquals(View.VISIBLE, landmarks.findViewById(R.id.special_column_item_more_2).getVisibility());
        assertEquals(View.GONE, people.findViewById(R.id.special_column_item_more_2).getVisibility());

        landmarks.findViewById(R.id.special_column_item_more_2).performClick();
        SpecialDetailListType2Activity column = AppRunner.follow(special, SpecialDetailListType2Activity.class);
        ListView columnList = column.findViewById(R.id.special_list);
        // The column page lists all 6 of the column's contents and has no column title row.
        AppRunner.waitFor("the whole column", () -> columnList.getAdapter().getCount() == 6);
        assertEquals("21", server.last("/special/column_content").params.get("column_id"));
        assertEquals("红色地标", ((HogeActionBar) column.findViewById(1)).getTitle());
        assertFalse(rows(columnList, columnList.getAdapter()).contains("# 红色地标"));
    }
}
