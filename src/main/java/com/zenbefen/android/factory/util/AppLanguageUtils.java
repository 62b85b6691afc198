package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.variable.Variable;

import java.util.Locale;

/**
 * 应用语言：配置 attrs/appLanguage（Variable.APP_LANGUAGE）不是中文时，Activity 的 context 换成对应语言
 */
public class AppLanguageUtils {

    /**
     * 配置语言对应的 Locale，中文（默认）返回 null
     */
    public static Locale getAppLocale() {
        String language = Variable.APP_LANGUAGE;
        if (TextUtils.isEmpty(language) || TextUtils.equals("Chinese", language)) {
            return null;
        }
        if (TextUtils.equals("Tibetan", language)) {
            return new Locale("bo", "ZH");
        } else if (TextUtils.equals("English", language)) {
            return Locale.US;
        } else if (TextUtils.equals("Traditional", language)) {
            return Locale.TAIWAN;
        } else if (TextUtils.equals("Korean", language)) {
            return Locale.KOREA;
        } else if (TextUtils.equals("German", language)) {
            return Locale.GERMANY;
        }
        return null;
    }

    public static Context attachBaseContext(Context newBase) {
        Locale locale = getAppLocale();
        if (locale == null || newBase == null) {
            return newBase;
        }
        return LocaleUtils.wrap(newBase, locale);
    }
}
