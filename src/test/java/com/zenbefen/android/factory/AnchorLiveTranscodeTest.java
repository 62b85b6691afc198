/*
 * Tests the tip dialog for an ended live whose replay is still transcoding. The test copies the
 * second live record, gives it id l8, a new title and transcoding true, and opens it as the
 * logged-in anchor. It waits for the dialog held in transcodeTipDlg and deletes the live from the
 * dialog's more popup. The server must then lose the record and the room must finish.
 */
package com.zenbefen.android.factory;

import com.zenbefen.android.factory.dialog.AnchorShow1TipDialog;
import com.zenbefen.android.factory.main.MainTabActivity;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.popupwindow.AnchorShow1VideoMorePop;
import com.zenbefen.android.factory.welcome.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.StandInServer;

/** The anchor's ended live whose replay is not ready shows the tip dialog, whose more-popup deletes the live. */
@RunWith(RobolectricTestRunner.class)
public class AnchorLiveTranscodeTest {

    @Test
    public void theTipDialogDeletesALiveWithoutReplay() {
        StandInServer server = AppRunner.server();
        // The copy keeps the other fields of the record at index 1 and leaves that record
        // unchanged; only id, title and transcoding differ.
        Map<String, Object> live = new LinkedHashMap<>(server.records("anchorshow_lives").get(1));
        live.put("id", "l8");
        live.put("title", "龙岩夜话回看");
        live.put("transcoding", true);
        server.records("anchorshow_lives").add(live);
        MainTabActivity main = AppRunner.mainScreen();
        UserCenterTest.loginAs(main, "longyan", "lypass2026");
        ModAnchorShowStyle1DetailActivity room = AnchorLiveRoomTest.openLive(AppRunner.openModule(main, "anchorshow"), "龙岩夜话回看");

        AppRunner.waitFor("the tip dialog", () -> ReflectionHelpers.getField(room, "transcodeTipDlg") != null
                && ReflectionHelpers.<AnchorShow1TipDialog>getField(room, "transcodeTipDlg").isShowing());
        AnchorShow1TipDialog tip = ReflectionHelpers.getField(room, "transcodeTipDlg");
        AppRunner.tap(tip.findViewById(R.id.anchorshow1_detail_more));
        // The popup is read from the dialog's private morePop field after the more tap creates it.
        AnchorShow1VideoMorePop more = ReflectionHelpers.getField(tip, "morePop");
        AppRunner.tap(more.getContentView().findViewById(R.id.anchorshow1_video_delete));
        // contains compares maps by their entries, so the wait ends once no record equal to this
        // one remains.
        AppRunner.waitFor("the live deleted", () -> !server.records("anchorshow_lives").contains(live));
        AppRunner.waitFor("the room closed", room::isFinishing);
    }
}
