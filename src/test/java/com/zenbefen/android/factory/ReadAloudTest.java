/*
 * Taps the listen button on a news row and follows the article through the read service until
 * speech ends. The test binds the real ReadNewsService for the app, allows overlays, and
 * subscribes to the event bus to record the service's events. It then checks the marked row, the
 * floating window's title, the text given to the speech engine piece by piece, and that no article
 * is being read afterwards.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.tts.client.SpeechSynthesizeBag;
import com.zenbefen.android.factory.ModListContainerNewsTabTest.NewsTab;
import com.zenbefen.android.factory.baiduspeech.R;
import com.zenbefen.android.factory.baiduspeech.services.ReadNewsService;
import com.zenbefen.android.factory.baiduspeech.utils.ReflectServices;
import com.zenbefen.android.factory.main.MainTabActivity;
import com.zenbefen.android.factory.variable.Mix12Variable;
import com.zenbefen.android.factory.welcome.AppRunner;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** A news row's listen button reads its article aloud through the read service and the TTS stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ReadAloudTest {
    /**
     * Filled on the main thread by the event bus, and read by the waits and asserts in the order
     * the events came.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Keeps only events signed ReadNewsService, stored as action:object, for example
     * init_single_item:1001. A null object gives :null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBean event) {
        if ("ReadNewsService".equals(event.sign)) {
            events.add(event.action + ":" + event.object);
        }
    }

    @Test
    public void listenButtonReadsTheArticleAndTheListFollows() {
        // the host's part: the system hands the list the read service it binds to, and the user
        // has allowed floating windows
        Application app = RuntimeEnvironment.getApplication();
        // The controller's one instance both answers the bind and is created below, so the list
        // and the test use the same service object.
        ServiceController<ReadNewsService> controller = Robolectric.buildService(ReadNewsService.class);
        // Robolectric hands this binder to any bindService call for the component instead of
        // starting the service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ReadNewsService.class),
                controller.get().onBind(new Intent(app, ReadNewsService.class)));
        ShadowSettings.setCanDrawOverlays(true);
        MainTabActivity main = AppRunner.mainScreen();
        // create runs onCreate once the main screen exists. The speech helper field is filled
        // later, hence the wait.
        ReadNewsService service = controller.create().get();
        AppRunner.waitFor("the speech engine", () -> ReflectionHelpers.getField(service, "mBdtTsUtils") != null);
        // Registering only now means earlier events are not recorded, which events.get(0) below
        // relies on.
        EventUtil.getInstance().register(this);

        RecyclerView list = NewsTab.list(NewsTab.column(NewsTab.container(main), 0));
        String title = "新建的城东大桥今天通车";
        AppRunner.waitFor("the rows drawn", () -> NewsTab.rowTitles(list).contains(title));
        AppRunner.tap(NewsTab.row(list, title).findViewById(com.zenbefen.android.factory.modmixliststyle12.R.id.iv_play_news_layout));
        // This is the event the service posts when reading ends, with no object.
        AppRunner.waitFor("the article read to its end", () -> events.contains("finsh_state:null"));

        // the list marked the row being read; the float window shows the article
        assertEquals("init_single_item:1001", events.get(0));
        // currentListenId is static and still holds the read article's id after reading ends.
        assertEquals("1001", Mix12Variable.currentListenId);
        assertTrue(service.isShowFloating());
        TextView floatTitle = ((android.view.View) ReflectionHelpers.getField(service, "mFloatView")).findViewById(R.id.menu_news_title_tv);
        assertEquals(title, floatTitle.getText().toString());

        // the stand-in read every piece of the server's article: title, time, source, brief, body
        StringBuilder read = new StringBuilder();
        // mSpeechSynthesizeBagList is static and holds the pieces of speech in order, so joining
        // their texts gives everything that was read.
        for (SpeechSynthesizeBag bag : ReadNewsService.mSpeechSynthesizeBagList) {
            read.append(bag.getText());
        }
        // The joined text is the assert message, so a failure shows what was actually read.
        assertTrue(read.toString(), read.toString().startsWith(title + "2026-11-28 20:00:00来源:龙岩日报新建的城东大桥今天通车。"));
        assertTrue(read.toString(), read.toString().endsWith("大桥连通城东新区和老城, 市民过江时间从半小时缩短到五分钟。"));
        // Utterance ids count from 0, so the last id is the bag count minus one; for example, 6
        // bags end on id 5.
        assertEquals(String.valueOf(ReadNewsService.mSpeechSynthesizeBagList.size() - 1),
                ReflectionHelpers.getField(service, "mLastUtteranceId"));
        // read through: nothing is being read now
        assertFalse(ReflectServices.mCidEqualId("1001"));
    }
}
