/*
 * Shows an informational page, such as about-us, rules, protocols or a report page, in a WebView.
 * onCreate reads a type, title, inline content and id from the bundle supplied by the base
 * activity. It picks a title, back icon and URL per type, lets certain id values override the
 * title and URL, and then calls setAbout. setAbout renders the inline content directly when it is
 * present; otherwise it requests the URL and renders the about text of the first parsed entry.
 * Menu item 1001 writes the app signature to a log file, and item -2 closes the page with an exit
 * chosen by type.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.compwidget.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.StringUtils;
import com.zenbefen.android.util.file.FileHelper;

import java.io.FileOutputStream;

/**
 * about+规则
 */
public class AboutActivity extends BaseSimpleActivity {

    private WebView mWebView;

    public static final String ABOUT_TYPE = "ABOUT_TYPE";
    /**
     * Selects the page kind, 0 to 8. Any other value matches no case, so url stays "" unless an id
     * override below sets it.
     */
    private int aboutType = 0;
    public static final String ABOUT_TITLE = "about_title";
    /**
     * A non-empty title passed in the bundle always beats the default title of the type.
     */
    private String title;
    public static final String ABOUT_CONTENT = "about_content";
    /**
     * When non-empty, this HTML is rendered as-is and no request is made.
     */
    private String content;

    private String url = "";
    private String aboutId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // The type must be stored as a string extra, because it is read with getString and then
        // converted. Example: "2" becomes 2 and selects the members-rules page with the cancel
        // icon.
        aboutType = ConvertUtils.toInt(bundle.getString(ABOUT_TYPE));
        title = bundle.getString(ABOUT_TITLE);
        content = bundle.getString(ABOUT_CONTENT);
        aboutId = bundle.getString("id");
        switch (aboutType) {
            case 0:
                actionBar.setTitle(TextUtils.isEmpty(title) ? getResources().getString(R.string.about_about_us) : title);
                // Type 0 uses the bundle url when one is given and otherwise falls back to the
                // about-us URL from api_data.
                url = StringUtils.isEmpty(bundle.getString("url")) ? ConfigureUtils.getAboutUsUrl(api_data) : bundle.getString("url");
                actionBar.setBackView(R.drawable.nav_back_selector);
                break;
            case 1:
                // Title order for type 1: the explicit title first, then TITLE_MESSAGE with a
                // fixed suffix, then the rule resource string.
                if (bundle.getString("TITLE_MESSAGE") != null) {
                    actionBar.setTitle(TextUtils.isEmpty(title) ? bundle.getString("TITLE_MESSAGE") + "规则" : title);
                } else {
                    actionBar.setTitle(TextUtils.isEmpty(title) ? getResources().getString(R.string.about_rule) : title);
                }
                url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/about_credits_rules");
                actionBar.setBackView(R.drawable.nav_back_selector);
                break;
            case 2:
                actionBar.setTitle(TextUtils.isEmpty(title) ? getResources().getString(R.string.about_level) : title);
                url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/about_members_rules");
                actionBar.setBackView(R.drawable.navbar_icon_cancel_selector);
                break;
            case 3:
                actionBar.setTitle(TextUtils.isEmpty(title) ? getResources().getString(R.string.about_game_rule) : title);
                actionBar.setBackView(R.drawable.nav_back_selector);
                url = bundle.getString("url");
                break;
            case 4:
                actionBar.setTitle(TextUtils.isEmpty(title) ? getResources().getString(R.string.about_new_program) : title);
                actionBar.setBackView(R.drawable.nav_back_selector);
                url = bundle.getString("url");
                break;
            case 5:
                actionBar.setTitle(TextUtils.isEmpty(title) ? getResources().getString(R.string.about_service_protocol) : title);
                actionBar.setBackView(R.drawable.nav_back_selector);
                url = bundle.getString("url");
                break;
            // Type 6 sets no title, so the action bar keeps whatever title it already had.
            case 6:
                actionBar.setBackView(R.drawable.nav_back_selector);
                url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/aboutplant");
                break;
            case 7:
                actionBar.setTitle(TextUtils.isEmpty(title) ? getResources().getString(R.string.about_get_golden) : title);
                actionBar.setBackView(R.drawable.nav_back_selector);
                url = bundle.getString("url");
                break;
            case 8:
                actionBar.setTitle(TextUtils.isEmpty(title) ? getResources().getString(R.string.about_report) : title);
                actionBar.setBackView(R.drawable.nav_back_selector);
                url = ConfigureUtils.getJuBaoUrl(api_data);
                break;
        }


        // This runs after the switch, so a matching id overrides the title and URL from any type,
        // while the back icon and aboutType stay as the type set them. Example: type 0 with id
        // "privacyProvision" loads the privacy URL but still closes through goBack.
        if (TextUtils.equals("loginRules", aboutId)) {
            actionBar.setTitle(TextUtils.isEmpty(title) ? "用户协议" : title);
            url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/aboutplant");
        } else if (TextUtils.equals("privacyProvision", aboutId)) {
            actionBar.setTitle(TextUtils.isEmpty(title) ? "隐私政策" : title);
            url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/aboutprivacy");
        } else if (TextUtils.equals("creditRules", aboutId)) {
            actionBar.setTitle(TextUtils.isEmpty(title) ? getResources().getString(R.string.about_rule) : title);
            url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/about_credits_rules");
        } else if (TextUtils.equals("circleUserAgreement", aboutId)) {
            actionBar.setTitle(TextUtils.isEmpty(title) ? "隐私协议" : title);
            url = bundle.getString("url");
        }

        mWebView = (WebView) findViewById(R.id.web_view);
        // The background colour 0 and alpha 0 make the WebView transparent.
        mWebView.setBackgroundColor(0);
        mWebView.getBackground().setAlpha(0);
        // Must run after mWebView is assigned, because setAbout writes into it.
        setAbout();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // An ImageView with no image is registered as menu item 1001, which onMenuClick treats as
        // the save action.
        View rightButton = new ImageView(mContext);
        actionBar.addMenu(1001, rightButton);
    }

    @Override
    public void onMenuClick(int itemId, View v) {
        if (itemId == 1001) {
            save(Util.getSignature(mActivity));
        } else if (itemId == -2) {
            finisActivity();
        }
    }

    private void setAbout() {
        // When offline, only a toast is shown and nothing is loaded, not even the inline content.
        if (!Util.isConnected()) {
            showToast(R.string.no_connection, 101);
            return;
        }
        if (!TextUtils.isEmpty(content)) {
            Util.setWebViewData(mWebView, content);
        } else {
            mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String response) {
                    UserBean cBean = null;
                    try {
                        // Only the first entry of the parsed list is used. A parse error or an
                        // empty list is caught and leaves cBean null, so the page stays blank.
                        cBean = (UserBean) JsonUtil.getSettingList(response).get(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // An entry with an empty about text also leaves the page blank.
                    if (cBean != null && !TextUtils.isEmpty(cBean.getAbout()))
                        Util.setWebViewData(mWebView, cBean.getAbout());
                }
            }, null);
        }

    }

    private void finisActivity() {
        // Every non-zero type leaves through goBackT2B; only type 0 uses goBack.
        if (aboutType != 0) {
            goBackT2B();
        } else {
            goBack();
        }
    }

    private void save(String sigInfoStr) {
        try {
            // The target is LOG_PATH plus the app name and a fixed suffix, and the file is created
            // first if it is missing. The stream opens without append, so each save overwrites the
            // previous signature, and any exception is silently dropped.
            String FILE_NAME = Variable.APP_NAME + "公钥.log";
            if (!FileHelper.fileExist(Variable.LOG_PATH, FILE_NAME)) {
                FileHelper.createFile(Variable.LOG_PATH, FILE_NAME);
            }
            String log_content = Variable.LOG_PATH + FILE_NAME;
            FileOutputStream fos = new FileOutputStream(log_content);
            fos.write(sigInfoStr.getBytes());
            fos.close();
        } catch (Exception e) {

        }
    }
}
