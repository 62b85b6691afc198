/*
 * Checks ConfigureUtils on the bundled configuration: getMultiValue walks a slash-separated path
 * into JSON kept as a map value and returns the default whenever the path breaks, and getUrl
 * appends the common parameters to an API address. The @Before step loads the static config_map
 * and mAppList that both tests read. The second test also sets the static user token, so later
 * calls build URLs that carry access_token.
 */
package com.zenbefen.android.factory.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.zenbefen.android.factory.variable.Variable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ConfigureUtilsTest {

    /**
     * init fills the static config_map and mAppList; both tests read them, so the load must run
     * before each test.
     */
    @Before
    public void readBundledConfig() throws Exception {
        ConfigureUtils.init();
    }

    @Test
    public void multiValueFollowsSlashPathsAndFallsBack() {
        Map<String, String> map = new HashMap<>();
        // The map value is JSON text, so the first path segment picks the map entry and the
        // following segments are keys inside the parsed object.
        map.put("attrs", "{\"colorScheme\":\"#C62828\",\"CompSlider\":{\"style\":\"17\",\"empty\":\"\"}}");
        map.put("plain", "value");

        assertEquals("#C62828", ConfigureUtils.getMultiValue(map, "attrs/colorScheme", "#000000"));
        assertEquals("17", ConfigureUtils.getMultiValue(map, "attrs/CompSlider/style", ""));
        assertEquals("value", ConfigureUtils.getMultiValue(map, "plain", "def"));
        // missing, empty, not an object on the way, unknown top key, no map: the default
        assertEquals("def", ConfigureUtils.getMultiValue(map, "attrs/CompSlider/missing", "def"));
        assertEquals("def", ConfigureUtils.getMultiValue(map, "attrs/CompSlider/empty", "def"));
        // "value" is not a JSON object, so a path that goes past it falls back to the default.
        assertEquals("def", ConfigureUtils.getMultiValue(map, "plain/x", "def"));
        assertEquals("def", ConfigureUtils.getMultiValue(map, "nothing/x", "def"));
        // A null map also gives the default instead of throwing.
        assertEquals("def", ConfigureUtils.getMultiValue(null, "attrs/colorScheme", "def"));
        // the bundled main.json, read through DES3
        assertEquals("tabbed", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "ui_uniqueid", ""));
        // The bundled configuration lists five apps; a change to that file changes this count.
        assertEquals(5, ConfigureUtils.mAppList.size());
    }

    @Test
    public void urlGetsCommonParamsOnceWithTheRightSeparator() {
        // No token has been set yet in this test, so the URL gets appid and appkey but no
        // access_token.
        String plain = ConfigureUtils.getUrl(ConfigureUtils.config_map, "app_api");
        assertTrue(plain, plain.startsWith("http://127.0.0.1:18765/app?"));
        // Finding no "?&" shows that the separator after "?" is chosen by whether a query is
        // already there.
        assertFalse(plain, plain.contains("?&"));
        Uri uri = Uri.parse(plain);
        assertEquals("100", uri.getQueryParameter("appid"));
        assertEquals("key100", uri.getQueryParameter("appkey"));
        assertEquals(null, uri.getQueryParameter("access_token"));

        // A static field that is not reset afterwards, so any later getUrl call in the same run
        // includes this token.
        Variable.SETTING_USER_TOKEN = "token-1";
        Map<String, String> extra = new LinkedHashMap<>();
        extra.put("uuid", "u1");
        // The address already carries "?a=1", so the extras must follow with "&" and leave a=1
        // readable.
        Uri withQuery = Uri.parse(ConfigureUtils.getUrl("http://127.0.0.1:18765/app?a=1", extra));
        assertEquals("1", withQuery.getQueryParameter("a"));
        assertEquals("u1", withQuery.getQueryParameter("uuid"));
        Uri logged = Uri.parse(ConfigureUtils.getUrl(ConfigureUtils.config_map, "app_api", extra));
        assertEquals("token-1", logged.getQueryParameter("access_token"));
        assertEquals("u1", logged.getQueryParameter("uuid"));
        // Exactly one appid, even though the extras and the configured address both pass through
        // getUrl.
        assertEquals(1, logged.getQueryParameters("appid").size());
    }
}
