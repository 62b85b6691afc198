/*
 * Opens a contribution's detail from the contribute list and checks what the detail screen shows
 * from the StandInServer's data. ContributeListTest.open and titles find the row by its title, and
 * AppRunner.follow picks up the detail screen the click starts. Once the comment list has items,
 * the test reads the detail's bean, text views, reply block, picture container and comment
 * adapter.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.zenbefen.android.factory.base.ModuleActivity;
import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.bean.ContributeBean;
import com.zenbefen.android.factory.modcontributestyle1.R;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.welcome.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A tap on a contribution opens its detail with the text, the pictures, the editor's reply and the comments. */
@RunWith(RobolectricTestRunner.class)
public class ContributeDetailTest {

    @Test
    public void detailShowsTheReplyAndComments() {
        AppRunner.server();
        ModContributeStyle1Fragment contribute = ContributeListTest.open(AppRunner.mainScreen());
        ListViewLayout list = contribute.getListView();
        int row = ContributeListTest.titles(list).indexOf("小区电梯频繁故障");
        // The row view is built from the adapter and clicked directly, so it doesn't have to be
        // scrolled into view.
        list.getAdapter().getView(row, null, list.getListView()).performClick();
        ModContributeStyle1Detail1Activity detail = AppRunner.follow((ModuleActivity) contribute.getActivity(), ModContributeStyle1Detail1Activity.class);
        // A filled comment list is the signal that loading has happened before the fields are
        // read.
        AppRunner.waitFor("the comments", () -> detail.getListView().getAdapter().getAdapterItemCount() > 0);

        ContributeBean shown = detail.detailBean;
        assertEquals("503", shown.getId());
        assertEquals("阳光小区3号楼电梯一个月内停了四次，老人上下楼很不方便。", ((TextView) detail.findViewById(R.id.contribute_detail_brief)).getText().toString());
        // The reply block is visible because this contribution has an editor's reply, and its text
        // is checked next.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.contribute_detail_reply_layout).getVisibility());
        assertEquals("已联系物业和维保单位，下周完成检修。", ((TextView) detail.findViewById(R.id.contribute_detail_reply)).getText().toString());
        // The picture container holds two children, one for each picture.
        assertEquals(2, ((android.view.ViewGroup) detail.findViewById(R.id.contribute_detail_pics)).getChildCount());
        assertEquals(1, detail.getListView().getAdapter().getAdapterItemCount());
        assertEquals("物业应该定期维保。", ((CommentBean) detail.getListView().getAdapter().getItems().get(0)).getContent());
    }
}
