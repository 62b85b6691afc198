/*
 * Follows an http link from the main screen to the web screen. Go2Util opens the link, and the
 * started intent is checked for the app's web action and for resolving to WebActivity. WebActivity
 * is then built by hand from that intent. findWebView searches the fragment's view tree for the
 * WebView, and the test checks the bar's alpha and that exactly the given URL was loaded.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.main.MainTabActivity;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.welcome.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

/** An http link opens the web screen, whose web module loads the served page. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    /**
     * Depth-first search that returns the first WebView in child order, checking the root first,
     * or null when the tree has none.
     */
    static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void webLinkLoadsServedPage() {
        MainTabActivity main = AppRunner.mainScreen();
        // The query string is part of the link, so the final URL comparison covers it too.
        String link = StandInServer.BASE + "/web/page?id=1002";
        Go2Util.goTo(main, "", link, "", null);
        // the link goes out as the app's web action, which the manifest gives to WebActivity
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent from the queue, so the lambda stores the one
        // that ends the wait.
        AppRunner.waitFor("the web intent", () -> (started[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(main.getPackageName() + ".webview", started[0].getAction());
        assertEquals(WebActivity.class.getName(), main.getPackageManager().resolveActivity(started[0], 0).activityInfo.name);
        // Robolectric does not launch started activities itself, so the screen is built from the
        // captured intent.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, started[0]).setup().get();
        // Polls until the fragment is the web module, has a view and holds a WebView, because
        // these appear only after setup.
        AppRunner.waitFor("the web module", () -> web.getFragment() instanceof X5OutLinkFragment
                && web.getFragment().getView() != null && findWebView(web.getFragment().getView()) != null);
        WebView page = findWebView(web.getFragment().getView());
        // 返回, the title and the back arrow read on the bar
        AppRunner.assertBarsRead("the web screen", web.getWindow().getDecorView());
        // the bar keeps the configured see-through alpha over its colour
        HogeActionBar bar = ReflectionHelpers.getField(web.getFragment(), "actionBar");
        assertEquals(Variable.ACTIONBAR_ALPHA, bar.getBackground().getAlpha());
        AppRunner.waitFor("the page load", () -> shadowOf(page).getLastLoadedUrl() != null);
        assertEquals(link, shadowOf(page).getLastLoadedUrl());
    }
}
