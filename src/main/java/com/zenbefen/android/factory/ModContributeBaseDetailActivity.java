/*
 * Base screen for a contribution's detail page: it fetches one contribution by id, then pages its
 * comments into a list, and builds the bundle handed to the share screen. getDataFromNet is the
 * entry point. On a valid response it caches the raw JSON under the request URL, keeps the first
 * parsed entry in detailBean, reports statistics through setDataToView, and then starts a comment
 * refresh through onLoadMore. detailBean and statisticsShareBean are the shared state that
 * clickOnShare reads later, and clickOnShare does nothing until the detail has loaded. mListView
 * must already hold a list with an adapter when the detail arrives, because the comment refresh
 * reads it.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.animation.RotateAnimation;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.bean.ContributeBean;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.constants.ShareVariable;
import com.zenbefen.android.factory.modcontributebase.R;
import com.zenbefen.android.factory.parse.ContributeJsonUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.utils.ShareCommonUtil;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ModContributeBaseDetailActivity extends BaseSimpleActivity implements RecyclerDataLoadListener {


    /**
     * Contribution id: it is appended to the detail URL, used in the fallback share links and sent
     * as cid when comments are loaded.
     */
    public String id;

    public RecyclerViewLayout mListView;
    /**
     * Set only from the first entry of a successful detail response, so it stays null until then
     * and clickOnShare returns early.
     */
    public ContributeBean detailBean;
    /**
     * Built from detailBean in setDataToView and passed to the share screen under the key
     * CloudStatisticsbean.
     */
    public CloudStatisticsShareBean statisticsShareBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Maps the client name a contribution came from to a localized label. Only the exact,
     * case-sensitive Android and iOS strings match; any other value, null included, gets the
     * "other" label.
     */
    protected String getNameText(String name) {
        if ("Android客户端".equals(name)) {
            return getString(R.string.user_android);
        } else if ("ios客户端".equals(name)) {
            return getString(R.string.user_ios);
        } else {
            return getString(R.string.user_other);
        }
    }

    /**
     * from_full_video is forwarded as "1" only when it equals "1"; any other value leaves that key
     * out of the bundle.
     */
    public void clickOnShare(String from_full_video) {
        if (detailBean == null) {
            return;
        }
        String brief = detailBean.getBrief();
        // The share text is the brief cut to its first 25 characters with the client name
        // appended. A 40-character brief keeps characters 0–24, and an empty or null brief leaves
        // only the client name.
        String title = TextUtils.isEmpty(brief) ? "" : (brief.length() > 25 ? brief.substring(0, 25) : brief);
        title += ShareCommonUtil.getShareClientName();
        String url = detailBean.getContent_url();
        String share_url = "";

        // A generated share link is tried only when a share URL prefix is configured.
        if (!TextUtils.isEmpty(ShareVariable.share_url_prefix)) {
            share_url = ShareUtils.getShareLink("contribute", detailBean.getId(), null, null);
        }
        // If there is no generated link (empty, or the literal "null"), a configured
        // SHARE_Default_Link wins and points at the contribution page with the id. Otherwise the
        // content URL gets the _hgOutLink and id parameters, and SHARE_URL_DEFAULT is used when
        // there is no content URL.
        if (TextUtils.isEmpty(share_url) || ("null").equals(share_url)) {
            if (TextUtils.isEmpty(Variable.SHARE_Default_Link)) {
                if (!TextUtils.isEmpty(url)) {
                    // The separator is chosen so the parameters extend any existing query: "a?b=1"
                    // becomes "a?b=1&_hgOutLink=...", while "a" becomes "a?_hgOutLink=...".
                    if (url.contains("?")) {
                        share_url = url + "&_hgOutLink=contribute/contributeDetail&id=" + id;
                    } else {
                        share_url = url + "?_hgOutLink=contribute/contributeDetail&id=" + id;
                    }
                } else {
                    share_url = Variable.SHARE_URL_DEFAULT;
                }
            } else {
                share_url = Variable.SHARE_Default_Link + "pages/contribute/index.html?id=" + id;
            }
        }
        Bundle bundle = new Bundle();
        bundle.putString("content", title);
        bundle.putString("module", sign);
        bundle.putString("title", TextUtils.isEmpty(detailBean.getTitle()) ? "" : detailBean.getTitle());
        bundle.putString("content_url", share_url);

        // The report link comes from the app-wide config but is added only when this module's
        // showReport attribute is true (it defaults to "0").
        if (ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showReport", "0"))) {
            bundle.putString("newReportLink", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/newReportLink", ""));
        }

        // Cover image is the index picture first; otherwise it is the URL of the first image-data
        // entry, provided the picture list has a non-null first item. If neither applies it stays
        // empty.
        String pic_url = "";
        if (!Util.isEmpty(detailBean.getIndexPic())) {
            pic_url = detailBean.getIndexPic();
        } else if (detailBean.getPicList() != null && detailBean.getPicList().size() > 0
                && detailBean.getPicList().get(0) != null) {
            pic_url = ((ImageData) detailBean.getPicImageDataLists().get(0)).getUrl();
        }

        bundle.putString("pic_url", pic_url);
        if (TextUtils.equals("1", from_full_video)) {
            bundle.putString("from_full_video", "1");
        }
        bundle.putSerializable("CloudStatisticsbean", statisticsShareBean);
        Go2Util.goShareActivity(mContext, sign, bundle, null);

    }

    /**
     * Empty here. onLoadMore calls it with false when the comment response is rejected and with
     * true otherwise.
     */
    public void showCommentAndLineLayout(boolean show) {
    }


    /**
     * Masks a phone number to its first three and last four characters, so "13812345678" becomes
     * "138****5678". Values that Util.isEmpty rejects give "", and anything shorter than four
     * characters throws in substring, is caught, and also yields "".
     */
    public String getTelText(String tel) {
        if (Util.isEmpty(tel))
            return "";
        String tel_text = "";
        try {
            tel_text = tel.substring(0, 3) + "****" + tel.substring(tel.length() - 4, tel.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tel_text;
    }


    /**
     * Must run after detailBean is set, because it derives the statistics bean from it and then
     * reports that bean.
     */
    public void setDataToView() {
        statisticsShareBean = ContributeJsonUtil.getCloudBean(detailBean);
        ContributeJsonUtil.onContributeStatic(mContext, statisticsShareBean);
    }

    public void getDataFromNet() {
        final String url = ConfigureUtils.getUrl(api_data, "contribute_detail") + "&id=" + id;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (!ValidateHelper.isValidData(mActivity, response)) {
                    return;
                }
                // The response is cached before parsing, so it is stored even if no entry parses
                // from it; in that case nothing else changes.
                Util.save(fdb, DBDetailBean.class, response, url);
                ArrayList<ContributeBean> beans = ContributeJsonUtil.getSubmitList(response);
                if (beans == null || beans.size() <= 0) {
                    return;
                }
                detailBean = beans.get(0);
                setDataToView();
                if (detailBean != null) {
                    // Comments load only once the detail is in place. If mListView has no adapter,
                    // onLoadMore returns without loading anything.
                    onLoadMore(mListView, true);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String ex) {
                ValidateHelper.showFailureError(mActivity, ex);
                mListView.showFailure();
            }
        });

    }


    /**
     * Rotates about the view's centre from `from` to `to` degrees over 300 ms. fillAfter holds the
     * end angle afterwards (for example 0→180 stays at 180), and null arguments throw when they
     * are unboxed.
     */
    protected RotateAnimation getRotateAnim(Float from, Float to) {
        RotateAnimation anim = new RotateAnimation(from, to,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(300);
        anim.setFillAfter(true);
        anim.setStartOffset(0);
        return anim;
    }

    @Override
    public void onLoadMore(final RecyclerListener recyclerLayout, boolean refresh) {
        final BaseSimpleRecycleAdapter adapter = (BaseSimpleRecycleAdapter) recyclerLayout.getAdapter();
        if (adapter == null) {
            return;
        }
        // A refresh starts at offset 0, while a load-more uses the current item count: with 20
        // comments shown, the next request asks for offset 20.
        int offset = refresh ? 0 : adapter.getAdapterItemCount();
        final boolean isRefresh = refresh;

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("cid", id);
        paramsMap.put("offset", offset + "");
        paramsMap.put("mod_uniqueid", "contribute");
        paramsMap.put("app_uniqueid", "contribute");
        final String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/comment_url", paramsMap);
        // On a refresh into an empty list, comments cached under the same URL are shown at once
        // while the request runs.
        if (isRefresh && recyclerLayout.getAdapter().isEmpty()) {
            DBListBean db_detailBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
            if (db_detailBean != null) {
                ArrayList<CommentBean> list = JsonUtil.getCommentBeanList(db_detailBean.getData());
                if (list != null && list.size() != 0) {
                    adapter.clearData();
                    adapter.appendData(list);
                    recyclerLayout.showData(false);
                }
            }
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    // Only first pages are cached, and this happens before validation, so the
                    // cache always mirrors the latest refresh response.
                    if (isRefresh) {
                        Util.save(fdb, DBListBean.class, response, url);
                    }
                    // A rejected response hides the comment area, and on a refresh it also clears
                    // the list.
                    if (!ValidateHelper.isValidData(mActivity, response, false)) {
                        showCommentAndLineLayout(false);
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        return;
                    }
                    showCommentAndLineLayout(true);
                    ArrayList<CommentBean> list = JsonUtil.getCommentBeanList(response);
                    // An empty page only matters for load-more, where it shows the no-more-data
                    // toast; a refresh with no comments keeps the current rows.
                    if (list.size() == 0) {
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
                        }
                    } else {
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        adapter.appendData(list);
                    }
                    // Paging stays on only when this page held at least Variable.DEFAULT_COUNT
                    // comments; a shorter page means the end was reached.
                    recyclerLayout.setPullLoadEnable(list.size() >= Variable.DEFAULT_COUNT);

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Reached after every success callback, including the early return and parse
                    // exceptions.
                    recyclerLayout.showData(true);
                }

            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String ex) {
                recyclerLayout.showFailure();
                ValidateHelper.showFailureError(mActivity, ex);
            }
        });
    }


}
