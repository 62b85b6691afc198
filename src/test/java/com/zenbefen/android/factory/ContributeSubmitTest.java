/*
 * Drives the contribution editor from start to finish. First an anonymous tap on the post action
 * must lead to login. Then, as a signed-in user, it checks that a send with no text makes no
 * request. It fills in a category, text, a gallery picture and a voice clip, confirms the phone
 * prompt, and checks the record the server stored. The steps are ordered because each one depends
 * on the one before it: the categories must load before the panel can be used, and permissions
 * must be granted before the camera and recorder are used.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.base.ModuleActivity;
import com.zenbefen.android.factory.main.MainTabActivity;
import com.zenbefen.android.factory.modcontributestyle1.R;
import com.zenbefen.android.factory.util.AudioRecordView;
import com.zenbefen.android.factory.welcome.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

/** An anonymous user is sent to login; a signed-in user sends text, category, a picture and a voice clip, and finds it in the list. */
@RunWith(RobolectricTestRunner.class)
public class ContributeSubmitTest {

    @Test
    public void sentContributionShowsInTheListAndEmptyTextIsRefused() throws Exception {
        StandInServer server = AppRunner.server();
        MainTabActivity main = AppRunner.mainScreen();
        // Camera and microphone permissions are granted up front so the picture and recording taps
        // go straight to their dialogs instead of a permission request.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ModContributeStyle1Fragment contribute = ContributeListTest.open(main);
        ModuleActivity module = (ModuleActivity) contribute.getActivity();

        // the navigation bar's "我要爆料" (attrs/navigate_right_action_icon) needs a signed-in user
        View post = ((HogeActionBar) ReflectionHelpers.getField(contribute, "actionBar")).getMenu(1);
        AppRunner.tap(post);
        // The first tap comes before login, so the screen that follows must be the login activity.
        AppRunner.follow(module, CompLoginStyle1Activity.class);
        InformationHotLineAskTest.loginAs(main, "tulou", "tulou888");
        AppRunner.tap(post);
        ModContributeStyle1EditActivity edit = AppRunner.follow(module, ModContributeStyle1EditActivity.class);
        // The panel is read later through reflection, so both the category request and the popup
        // must exist before it is opened.
        AppRunner.waitFor("the categories", () -> server.last("/contribute/sort") != null
                && ReflectionHelpers.getField(edit, "moreOperatePop") != null);

        // without text the send button does nothing
        edit.onMenuClick(9, null);
        // The condition is true at once, so this adds no wait beyond what waitFor itself does
        // before its first check.
        AppRunner.waitFor("a moment", () -> true);
        // No request to /contribute/verifycode shows the empty send stopped before reaching that
        // endpoint.
        assertNull(server.last("/contribute/verifycode"));

        // category "交通" from the category panel
        edit.findViewById(R.id.contribute_send_title_layout).performClick();
        PopupWindow panel = ReflectionHelpers.getField(edit, "moreOperatePop");
        RecyclerView sorts = panel.getContentView().findViewById(R.id.choose_plate_grid);
        // A grid inside a popup is not laid out by itself here. Measuring and laying it out
        // creates the view holders, so position 1 has a view to tap.
        sorts.measure(0, 0);
        sorts.layout(0, 0, 1000, 1000);
        // Position 1 is "交通", which the stored record later shows as sort_id "2".
        AppRunner.tap(sorts.findViewHolderForAdapterPosition(1).itemView);
        ((EditText) edit.findViewById(R.id.contribute_edit_content)).setText("西门路口的红绿灯坏了\n早上车流很乱，希望尽快修好。");

        // a picture from the gallery
        File picture = new File(edit.getCacheDir(), "crossing.jpg");
        // Only the file's name and presence matter: it is stored as "contribute/crossing.jpg", so
        // three bytes are enough.
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        AppRunner.tap(edit.findViewById(R.id.contribute_edit_camera_img));
        // With activity checks off, Robolectric lets the gallery intent start even though no app
        // handles it; they are turned back on right after so later starts are still checked.
        shadowOf(edit.getApplication()).checkActivities(false); // the gallery is another app's screen
        InformationHotLineTest.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择").performClick();
        shadowOf(edit.getApplication()).checkActivities(true);
        Intent pick = shadowOf(edit).getNextStartedActivity();
        // Hands the picked file back as a file Uri, in the same form a gallery result uses.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        // a voice clip: the microphone writes the file the recorder was given
        AppRunner.tap(edit.findViewById(R.id.contribute_edit_record_ll));
        // The dialog's record button sits directly inside the AudioRecordView, so its parent gives
        // the view that owns the recorder.
        AudioRecordView recordView = (AudioRecordView) ShadowDialog.getLatestDialog().findViewById(R.id.contribute_record_button).getParent();
        recordView.findViewById(R.id.contribute_record_button).performClick();
        MediaRecorder recorder = ReflectionHelpers.getField(recordView, "recorder");
        // The shadow recorder writes nothing, so the test fills the output path it was given; the
        // second click then stops a recording that has a file.
        Files.write(new File(shadowOf(recorder).getOutputPath()).toPath(), new byte[]{4, 5, 6});
        recordView.findViewById(R.id.contribute_record_button).performClick();

        // the module asks for a phone number (attrs/isNeedPhoneNum "1") before sending
        edit.onMenuClick(9, null);
        // The phone prompt is the newest dialog, and its focused field is the number input.
        View prompt = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) prompt.findFocus()).setText("13800138000");
        InformationHotLineTest.findText(prompt, edit.getString(android.R.string.ok)).performClick();
        // The editor finishes only after a successful send, so its isFinishing marks the upload as
        // done.
        AppRunner.waitFor("the contribution to be sent", edit::isFinishing);
        List<Map<String, Object>> items = server.records("contribute_items");
        // The new contribution is taken as the last record appended.
        Map<String, Object> sent = items.get(items.size() - 1);
        // The title is the content's first line, cut at "\n": "西门路口的红绿灯坏了\n早上…" stores
        // "西门路口的红绿灯坏了".
        assertEquals("西门路口的红绿灯坏了", sent.get("title"));
        assertEquals("2", sent.get("sort_id"));
        // Member id "102" belongs to the "tulou" login used above.
        assertEquals("102", sent.get("member_id"));
        assertEquals("13800138000", sent.get("tel"));
        assertEquals(List.of("contribute/crossing.jpg"), sent.get("pics"));
        assertEquals(true, ((String) sent.get("clip")).endsWith(".amr"));

        // the list reloads and shows it first
        AppRunner.waitFor("the list to show it", () -> !ContributeListTest.titles(contribute.getListView()).isEmpty()
                && "西门路口的红绿灯坏了".equals(ContributeListTest.titles(contribute.getListView()).get(0)));
    }
}
