/*
 * Applies a locale in two ways: updateLocale rewrites the configuration of an existing context's
 * Resources, and of the application's Resources when those differ, while wrap returns a new
 * context built from a copied configuration. Both also make the locale the process default through
 * Locale.setDefault.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

/**
 * 切换应用语言
 */
public class LocaleUtils {

    /**
     * 更新context资源的语言
     */
    @SuppressWarnings("deprecation")
    public static void updateLocale(Context context, Locale locale) {
        if (context == null || locale == null) {
            return;
        }
        Locale.setDefault(locale);
        Resources res = context.getResources();
        // Works on a copy so the Resources' own configuration object is not changed before
        // updateConfiguration applies it.
        Configuration config = new Configuration(res.getConfiguration());
        // setLocales with a LocaleList from Android N up; older versions only have the single
        // locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocales(new LocaleList(locale));
        } else {
            config.locale = locale;
        }
        // Sets left-to-right or right-to-left layout from the locale, e.g. Arabic gives
        // right-to-left.
        config.setLayoutDirection(locale);
        res.updateConfiguration(config, res.getDisplayMetrics());
        Context app = context.getApplicationContext();
        // When the application context has separate Resources they are updated too, so text loaded
        // through it matches; the checks skip this when it is the same context or shares these
        // Resources.
        if (app != null && app != context && app.getResources() != res) {
            Resources appRes = app.getResources();
            appRes.updateConfiguration(config, appRes.getDisplayMetrics());
        }
    }

    /**
     * 返回使用指定语言的context（N及以上用 createConfigurationContext）
     */
    public static Context wrap(Context context, Locale locale) {
        if (context == null || locale == null) {
            // A null locale returns the given context unchanged.
            return context;
        }
        Locale.setDefault(locale);
        Configuration config = new Configuration(context.getResources().getConfiguration());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocales(new LocaleList(locale));
        } else {
            config.setLocale(locale);
        }
        return context.createConfigurationContext(config);
    }
}
