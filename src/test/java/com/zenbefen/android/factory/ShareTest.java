package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.main.MainTabActivity;
import com.zenbefen.android.factory.welcome.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The article's "more" menu opens the configured share panel; WeChat fails plainly, copy link copies. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void sharePanelFromDetailCopiesLink() {
        MainTabActivity main = AppRunner.mainScreen();
        NewsDetail1Activity detail = NewsDetailTest.openFromNewsTab(main, "新建的城东大桥今天通车");
        HogeActionBar actionBar = ReflectionHelpers.getField(detail, "actionBar");
        AppRunner.waitFor("the more menu", () -> actionBar.getMenu(11) != null);
        AppRunner.tap(actionBar.getMenu(11));
        CompShareStyle3Activity share = AppRunner.follow(detail, CompShareStyle3Activity.class);

        View panel = share.getWindow().getDecorView();
        // the configured platforms (attrs/share_plant), in order; the first ones are on screen
        RecyclerView plats = (RecyclerView) ((ViewGroup) share.findViewById(R.id.share_plats_view)).getChildAt(0);
        AppRunner.waitFor("the platforms", () -> plats.getChildCount() > 0);
        assertEquals(6, plats.getAdapter().getItemCount());
        for (int name : new int[]{R.string.wxchat_plat, R.string.wxmonent_plat, R.string.qq_plat}) {
            assertNotNull(InformationHotLineTest.findText(plats, share.getString(name)));
        }
        AppRunner.tap((View) InformationHotLineTest.findText(panel, share.getString(R.string.wxchat_plat)).getParent());
        // the WeChat SDK finds no client here (after the share picture has loaded)
        AppRunner.waitFor("the WeChat answer", () -> share.getString(R.string.share_weixin_not_installed).equals(ShadowToast.getTextOfLatestToast()));

        AppRunner.tap((View) InformationHotLineTest.findText(panel, share.getString(R.string.share_function_copy_link)).getParent());
        ClipboardManager clipboard = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("/web/page?id=1001"));
        assertTrue(share.isFinishing());
    }
}
