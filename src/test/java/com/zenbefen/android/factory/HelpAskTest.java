/*
 * Asks a help question with a picture and a recording, and checks the stored question and the
 * lists that show it. The steps follow the editor's order: empty text is refused, then the
 * picture, then a recording with permission prompts answered, then the phone dialog, and finally
 * the send. `find` is a helper shared with other tests that returns the first view of a type in a
 * view tree.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.zenbefen.android.factory.main.MainTabActivity;
import com.zenbefen.android.factory.modhelpstyle1.R;
import com.zenbefen.android.factory.views.HelpDataList;
import com.zenbefen.android.factory.welcome.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

/** A question with a picture and a recording is asked, then listed under 动态 and 我的; empty text is refused. */
@RunWith(RobolectricTestRunner.class)
public class HelpAskTest {
    /**
     * A distinct question, so the list checks can find it as the newest title.
     */
    static final String QUESTION = "村口的路灯坏了两个星期，该找谁修？";

    @Test
    public void askedQuestionShowsInTrendAndMine() throws Exception {
        StandInServer server = AppRunner.server();
        MainTabActivity main = AppRunner.mainScreen();
        UserCenterTest.loginAs(main, "tulou", "tulou888");
        ModHelpStyle1Fragment help = HelpTabTest.helpTab(main);
        AppRunner.tap(help.getView().findViewById(R.id.help_question_btn));
        ModHelpStyle1EditActivity edit = AppRunner.follow(main, ModHelpStyle1EditActivity.class);
        // The editor loads the experts from /help/account, and the send should not start before
        // they arrive.
        AppRunner.waitFor("the experts to ask", () -> server.last("/help/account") != null);

        // empty text is refused before anything is sent
        AppRunner.tap(edit.findViewById(R.id.submit_send_img));
        // The toast is the only signal for the refused send; no /help/create request confirms
        // nothing was sent.
        assertEquals("请输入问题内容", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("/help/create"));
        ((EditText) edit.findViewById(R.id.submit_send_content_tv)).setText(QUESTION);

        // a picture from the gallery
        AppRunner.tap(edit.findViewById(R.id.submit_send_camera_img));
        // The picture tap first asks for permission; granting it leads on to the picture source
        // dialog.
        AppRunner.answerPermissions(edit, true);
        // Activity checks are off so the gallery intent can start with no app to handle it, and
        // they are back on for the rest of the test.
        shadowOf(edit.getApplication()).checkActivities(false); // the gallery is another app's screen
        InformationHotLineTest.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择").performClick();
        shadowOf(edit.getApplication()).checkActivities(true);
        File picture = new File(edit.getCacheDir(), "lamp.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Writes a real 40x30 JPEG, so anything that decodes the picked file gets a valid
            // image.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        // The gallery is started for a result, so that queue holds its intent for receiveResult.
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The first picture slot is shown once the picture has been taken in.
        AppRunner.waitFor("the picture", () -> edit.findViewById(R.id.submit_send_pic_1).getVisibility() == View.VISIBLE);

        // a recording: press, the microphone writes the file, release after the minimum of two seconds
        AppRunner.tap(edit.findViewById(R.id.submit_send_audio_img));
        AppRunner.answerPermissions(edit, true);
        // The first tap only asked for the microphone permission; after granting it, the second
        // tap opens the recorder.
        AppRunner.tap(edit.findViewById(R.id.submit_send_audio_img));
        View record = edit.findViewById(R.id.submit_send_record_btn);
        record.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
        // mFileName is the path the recorder writes to; 1200 zero bytes are put there and later
        // come back as the size "1200".
        File sound = new File((String) ReflectionHelpers.getField(record, "mFileName"));
        Files.write(sound.toPath(), new byte[1200]);
        // Both the wall clock and the looper's clock move past two seconds, so the minimum is met
        // whichever clock the recorder measures.
        Thread.sleep(2100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        record.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
        // The audio layout showing after release means the clip was kept.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.submit_send_video_layout).getVisibility());

        // send: the contact number is asked for first
        AppRunner.tap(edit.findViewById(R.id.submit_send_img));
        Dialog phone = ShadowDialog.getLatestDialog();
        View dialogRoot = phone.getWindow().getDecorView();
        ((EditText) find(dialogRoot, EditText.class)).setText("13912345678");
        InformationHotLineTest.findText(dialogRoot, edit.getString(android.R.string.ok)).performClick();
        // The editor finishes only after the question is sent.
        AppRunner.waitFor("the question to be sent", edit::isFinishing);

        List<Map<String, Object>> questions = server.records("help_questions");
        // The new question is the last record appended.
        Map<String, Object> asked = questions.get(questions.size() - 1);
        assertEquals(QUESTION, asked.get("title"));
        // Member "102" is the "tulou" login used at the start.
        assertEquals("102", asked.get("member_id"));
        assertEquals(1, ((List<?>) asked.get("pics")).size());
        // "vodeo_audio" is the key as the server stores it; its first entry is the recording.
        Map<?, ?> audio = (Map<?, ?>) ((List<?>) asked.get("vodeo_audio")).get(0);
        assertEquals("1", audio.get("is_audio"));
        assertEquals("1200", audio.get("size"));

        // 动态 lists it first; so does 我的求助 under 我的
        assertEquals(QUESTION, HelpTabTest.titles(HelpTabTest.list(HelpTabTest.page(help, R.id.help_trend_btn).getView())).get(0));
        // The 我的 page keeps its sub-pages in the dataView field; page 2 is 我的求助.
        HelpDataList mine = ReflectionHelpers.getField(HelpTabTest.page(help, R.id.help_mine_btn), "dataView");
        mine.getViewPager().setCurrentItem(2);
        assertEquals(QUESTION, HelpTabTest.titles(HelpTabTest.list(mine.getSubView(2))).get(0));
    }

    /**
     * Searches depth first, checking a view before its children, and returns the first match or
     * null.
     */
    static View find(View root, Class<?> type) {
        if (type.isInstance(root)) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
