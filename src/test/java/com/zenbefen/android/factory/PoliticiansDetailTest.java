/*
 * Follows a worker tap from the politicians module into the detail screen and checks its header.
 * It then checks the two child fragments: a news list from the server and a résumé in a web view.
 * A tap on the first news row must start the app's news route, with sign news and the item's id in
 * the extra bundle.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.zenbefen.android.factory.base.ModuleActivity;
import com.zenbefen.android.factory.bean.Politicians2Bean2;
import com.zenbefen.android.factory.fragment.ModPoliticiansStyle2AboutNewsFragment;
import com.zenbefen.android.factory.fragment.ModPoliticiansStyle2DetailFragment;
import com.zenbefen.android.factory.fragment.ModPoliticiansStyle2IntroFragment;
import com.zenbefen.android.factory.fragment.ModPoliticiansStyle2WorkerFragment;
import com.zenbefen.android.factory.modpoliticiansstyle2.R;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.welcome.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A politician's detail shows his résumé and the news about him; a news tap goes to the news detail. */
@RunWith(RobolectricTestRunner.class)
public class PoliticiansDetailTest {

    @Test
    public void detailShowsTheIntroAndNews() {
        AppRunner.server();
        ModPoliticiansStyle2Fragment politicians = PoliticiansModuleTest.open(AppRunner.mainScreen());
        // The worker page is already filled, because open returns only once it has rows.
        View workers = PoliticiansModuleTest.page(politicians, ModPoliticiansStyle2WorkerFragment.class).getView();
        AppRunner.waitFor("the workers' cells", () -> InformationHotLineTest.findText(workers, "林晓明") != null);
        // The parent of the name text is the view that is tapped.
        AppRunner.tap((View) InformationHotLineTest.findText(workers, "林晓明").getParent());
        ModPoliticiansStyle2Detail1Activity detail = AppRunner.follow((ModuleActivity) politicians.getActivity(), ModPoliticiansStyle2Detail1Activity.class);
        // The title stays empty until the politician's data is bound.
        AppRunner.waitFor("the politician", () -> ((TextView) detail.findViewById(R.id.detail_title)).getText().length() > 0);
        // The header puts the name, the duty and the area into the title, brief and content views.
        assertEquals("林晓明", ((TextView) detail.findViewById(R.id.detail_title)).getText().toString());
        assertEquals("主任", ((TextView) detail.findViewById(R.id.detail_brief)).getText().toString());
        assertEquals("东城街道", ((TextView) detail.findViewById(R.id.detail_content)).getText().toString());

        // The detail fragment is the activity's content. Its children are the news list at index 0
        // and the intro at index 1, an order the casts below rely on.
        ModPoliticiansStyle2DetailFragment page = (ModPoliticiansStyle2DetailFragment) detail.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // The data is ready only when both children exist, the news list flags its data as in
        // view, and the intro has loaded HTML into its web view.
        AppRunner.waitFor("the news and the résumé", () -> page.getChildFragmentManager().getFragments().size() == 2
                && ((ModPoliticiansStyle2AboutNewsFragment) page.getChildFragmentManager().getFragments().get(0)).dataIsInView
                && shadowOf((WebView) page.getChildFragmentManager().getFragments().get(1).getView().findViewById(R.id.web_view)).getLastLoadDataWithBaseURL() != null);
        ListViewLayout news = (ListViewLayout) page.getChildFragmentManager().getFragments().get(0).getView();
        List<String> titles = new ArrayList<>();
        // getItems yields plain objects, each one a news item about the politician.
        for (Object item : news.getAdapter().getItems()) {
            titles.add(((Politicians2Bean2) item).getTitle());
        }
        assertEquals(List.of("老城区改造项目进入第二阶段", "新一批便民服务点启用"), titles);
        ModPoliticiansStyle2IntroFragment intro = (ModPoliticiansStyle2IntroFragment) page.getChildFragmentManager().getFragments().get(1);
        // The résumé reaches the web view as HTML through loadDataWithBaseURL, not as a url.
        assertTrue(shadowOf((WebView) intro.getView().findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data.contains("长期从事城市规划工作"));

        // a news tap routes the news item (module news, its id) the way the app opens news
        AppRunner.tap(news.getAdapter().getView(0, null, news.getListView()));
        Intent started = shadowOf(detail).getNextStartedActivity();
        // The extra bundle's sign names the target module, and its id is the news item's id.
        assertEquals("news", started.getBundleExtra("extra").getString("sign"));
        assertEquals("1003", started.getBundleExtra("extra").getString("id"));
    }
}
