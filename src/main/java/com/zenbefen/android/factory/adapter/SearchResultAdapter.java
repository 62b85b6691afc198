/*
 * Renders search results in one of two row layouts chosen by the module's attrs/listStyle, with
 * image sizes taken from list-style configuration read in the constructor. Each bind fills the
 * row, schedules a check that sends a search statistics report marked "0" after sixty seconds
 * unless a row has been clicked by then, and wires the row click. A click opens the result, sends
 * a click report and, if it comes within a minute of the first bind, a search report marked "1".
 * The adapter-wide searchTimeJustFirst and clicked fields tie these reports together, and the
 * bundleId set through setBundleId goes into both. In style "1", the more button shares a row
 * using getShareBundle.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.SearchResultBean;
import com.zenbefen.android.factory.modsearchstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportExtraUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.utils.SearchParseJson;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.HashMap;
import java.util.Map;

public class SearchResultAdapter extends DataListAdapter {
    private Context mContext;
    /**
     * Default image size in dp, replaced in the constructor when the ratio settings are present
     * and replaced again for style "1" when a row is first inflated.
     */
    private int picWidth = Util.toDip(86);
    private int picHeight = Util.toDip(70);
    private String keyword;
    private String sign;
    private String columnCheckColor;
    private Map<String, String> list_data;
    private String listStyle;
    private boolean search_showTime;//搜索结果列表是否显示时间

    public SearchResultAdapter(Context context, String sign, Map<String, String> module_data) {
        this.mContext = context;
        this.sign = sign;
        // Drops the alpha byte from the scheme color. Example: 0xfff44336 gives "fff44336",
        // substring(2) gives "f44336", and the result is "#f44336". This string is used to
        // highlight the keyword in titles.
        columnCheckColor = "#" + Integer.toHexString(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#fff44336")).substring(2);
        // Must be assigned before getConfigData is called on the next lines, because getConfigData
        // looks in list_data first.
        list_data = ConfigureUtils.toMap(ConfigureUtils.getMultiValue(module_data, "attrs/_listStyleSet", ""));
        String imageWidthAsScreenRatio = getConfigData("imageWidthAsScreenRatio", "");
        String imageHeightAsWidthRatio = getConfigData("imageHeightAsWidthRatio", "");
        listStyle = ConfigureUtils.getMultiValue(module_data, "attrs/listStyle", "0");
        search_showTime = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/search_showTime", ""));
        if (!TextUtils.isEmpty(imageWidthAsScreenRatio)) {
            // The width ratio is a fraction of the screen width. Example: 0.3 with Variable.WIDTH
            // 1080 gives 324.
            picWidth = (int) (ConvertUtils.toFloat(imageWidthAsScreenRatio) * Variable.WIDTH);
        }
        if (!TextUtils.isEmpty(imageHeightAsWidthRatio)) {
            // The height is the width divided by the configured value. Example: 324 / 1.5 gives
            // 216. When only this setting is present, it divides the default width instead.
            picHeight = (int) (picWidth / ConvertUtils.toFloat(imageHeightAsWidthRatio));
        }

    }

    public void setKeyWord(String keyword) {
        this.keyword = keyword;
    }

    /**
     * 获取列表配置数据
     */
    public String getConfigData(String key, String defValue) {
        // Looks up the module's own list settings first. An empty result falls back to the shared
        // list_style_map, and only that lookup uses defValue.
        String value = ConfigureUtils.getSingleValue(list_data, key, "");
        if (TextUtils.isEmpty(value)) {
            return ConfigureUtils.getSingleValue(ConfigureUtils.list_style_map, key, defValue);
        }
        return value;
    }

    //首次展示列表的时间，用于一分钟内点击的统计
    private long searchTimeJustFirst = 0;
    /**
     * Shared by all rows: one click on any row sets it, and pending sixty-second checks then send
     * nothing. Nothing in this class sets it back to false.
     */
    private boolean clicked;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Read before the null check further down, so the row is built even when the bean is null.
        final SearchResultBean bean = (SearchResultBean) items.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            // listStyle is set only in the constructor, so a recycled view always carries holder
            // fields from the same branch it is rebound with.
            if (TextUtils.equals("1", listStyle)) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.search_history_result_39, null);
                holder.index_layout = (RelativeLayout) convertView.findViewById(R.id.index_layout);

                holder.title_tv = (TextView) convertView.findViewById(R.id.title_tv);
                holder.index_img = (ImageView) convertView.findViewById(R.id.index_img);
                holder.history_play_img = (ImageView) convertView.findViewById(R.id.history_play_img);

                holder.left_mark_icon = (ImageView) convertView.findViewById(R.id.left_mark_icon);
                holder.action_more = (ImageView) convertView.findViewById(R.id.action_more);
                holder.left_click_num_tv = (TextView) convertView.findViewById(R.id.left_click_num_tv);

                // Overwrites the adapter-wide size, so every later image load in this style uses
                // 87 by 69 dp.
                picWidth = Util.toDip(87);
                picHeight = Util.toDip(69);
            } else {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.search_result_list_item, null);

                holder.search_result_image = (ImageView) convertView.findViewById(R.id.search_result_image);
                holder.search_result_title_tv = (TextView) convertView.findViewById(R.id.search_result_title_tv);
                holder.search_result_brief_tv = (TextView) convertView.findViewById(R.id.search_result_brief_tv);
                holder.search_result_time_tv = (TextView) convertView.findViewById(R.id.search_result_time_tv);

                holder.search_result_topline = convertView.findViewById(R.id.search_result_topline);
                holder.search_result_text = (RelativeLayout) convertView.findViewById(R.id.search_result_text);

                // Makes the text block as tall as the image, so title and brief line up beside the
                // picture.
                if (holder.search_result_text.getLayoutParams() != null) {
                    holder.search_result_text.getLayoutParams().height = picHeight;
                }
                // Changing these params in place resizes the image view, and indexpicpar keeps a
                // reference to the last one changed.
                indexpicpar = (RelativeLayout.LayoutParams) holder.search_result_image.getLayoutParams();
                indexpicpar.width = picWidth;
                indexpicpar.height = picHeight;
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (TextUtils.equals("1", listStyle)) {
            // The title's em-labelled text is recolored by setWordColorByLabel before it is shown.
            String s = SearchParseJson.setWordColorByLabel(bean.getTitle().toString(), "em");
            holder.title_tv.setText(s);

            holder.index_img.setVisibility(View.VISIBLE);
            ImageLoaderUtil.loadingImg(mContext, bean.getImg_url(), holder.index_img, R.drawable.default_logo_50, picWidth, picHeight);
            if (TextUtils.equals("vod", bean.getModule_id())) {
                Util.setVisibility(holder.history_play_img, View.VISIBLE);
            } else {
                Util.setVisibility(holder.history_play_img, View.GONE);
            }
            if (!TextUtils.isEmpty(bean.getClick_num())) {
                Util.setText(holder.left_click_num_tv, bean.getClick_num() + "阅读");
            }
            // Both calls write the same view, so the column name is the text that remains.
            Util.setText(holder.left_click_num_tv, bean.getColumn_name());
            Util.setVisibility(holder.left_click_num_tv, View.VISIBLE);
            // Rows whose bundle_id starts with "special" show the special mark, keep the image
            // area visible and hide the count and column label.
            if (bean.getBundle_id().startsWith("special")) {
                Util.setVisibility(holder.left_mark_icon, View.VISIBLE);
                ThemeUtil.setImageResource(mContext, holder.left_mark_icon, com.zenbefen.android.factory.compbase.R.drawable.default_list_special);

                Util.setVisibility(holder.index_layout, View.VISIBLE);
                Util.setVisibility(holder.left_click_num_tv, View.GONE);
            } else {
                Util.setVisibility(holder.left_mark_icon, View.GONE);
            }
            holder.action_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shares with an empty outLinkTag and without the show_other_menu flag.
                    Go2Util.goShareActivity(mContext, sign, getShareBundle(bean, "", false), null);
                }
            });
            // Rows with no image that are not special hide the image area; every row still gets
            // the timed report and click wiring below.
            if (TextUtils.isEmpty(bean.getImg_url()) && !bean.getBundle_id().startsWith("special")) {
                Util.setVisibility(holder.index_layout, View.GONE);
            } else {
                Util.setVisibility(holder.index_layout, View.VISIBLE);
            }
        } else {
            // Only the first row shows the top divider; recycled rows must reset it, so both cases
            // are set.
            if (position == 0) {
                Util.setVisibility(holder.search_result_topline, View.VISIBLE);
            } else {
                Util.setVisibility(holder.search_result_topline, View.GONE);
            }

            if (bean != null) {
                if (!Util.isEmpty(bean.getImg_url())) {
                    holder.search_result_image.setVisibility(View.VISIBLE);
                    ImageLoaderUtil.loadingImg(mContext, bean.getImg_url(), holder.search_result_image, picWidth, picHeight);
                } else {
                    holder.search_result_image.setVisibility(View.GONE);
                }

                String s = SearchParseJson.setWordColorByLabel(bean.getTitle().toString(), "em");
                holder.search_result_title_tv.setText(s);
                // Replaces the plain title set just above with HTML in which the keyword is
                // colored with columnCheckColor.
                holder.search_result_title_tv.setText(Html.fromHtml(SearchParseJson.setWordColorByLabel2(s, columnCheckColor, keyword)));
                holder.search_result_brief_tv.setText(bean.getColumn_name());

                if (search_showTime) {
                    // A numeric publish_time is taken as seconds and turned into milliseconds.
                    // Example: "100" becomes 100000.
                    if (Util.isNumeric(bean.getPublish_time())) {
                        holder.search_result_time_tv.setText(DataConvertUtil.getRefrshTime(Long.parseLong(bean.getPublish_time()) * 1000, "yyyy/MM/dd"));
                    } else {
                        //格式如 yyyy-MM-dd HH:mm:ss
                        if (bean.getPublish_time().length() > 10) {
                            // Values longer than 10 characters are parsed as a full date and time
                            // and shown as yyyy/MM/dd; shorter values are shown unchanged.
                            long time = DataConvertUtil.stringToTimestamp(bean.getPublish_time(), "yyyy-MM-dd HH:mm:ss");
                            holder.search_result_time_tv.setText(DataConvertUtil.timestampToString(time, "yyyy/MM/dd"));
                        } else {
                            holder.search_result_time_tv.setText(bean.getPublish_time());
                        }

                    }
                }
            }
        }
        // Records the first bind only; later binds keep this time, so the one-minute window below
        // counts from the first bind.
        if (searchTimeJustFirst == 0) {
            searchTimeJustFirst = System.currentTimeMillis();
        }

        //一分钟内未点击则上报
        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!clicked) {
                    HGLNewsReport.sendNewsReportByPlat("YiChun_statistics",
                            NewsReportExtraUtil.getNewYiChunUserInfoParams(
                                    "search",
                                    System.currentTimeMillis() / 1000 + "",
                                    Variable.SETTING_USER_ID,
                                    Variable.DEVICE_TOKEN,
                                    "",
                                    "",
                                    "", "keyword", TextUtils.isEmpty(bundleId) ? "" : bundleId, "0", ""));
                }
            }
        }, 60 * 1000);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String content_fromid = bean.getContent_fromid();
                String id = bean.getId();
                String module_id = bean.getModule_id();
                String outlink = bean.getOutlink();

                // id and content_fromid are always sent; the third-party fields are added only
                // when the result has a non-empty from value.
                Map<String, String> params = new HashMap<>();
                params.put("id", id);
                params.put("content_fromid", content_fromid);


                Bundle bundle = new Bundle();
                if (!TextUtils.isEmpty(bean.getFrom())) {
                    params.put("from", bean.getFrom());
                    params.put("channelTag", bean.getChannelTag());
                    params.put("third_id", bean.getThird_id());
                    params.put("third_sec_id", bean.getThird_sec_id());
                    params.put("recId", bean.getRecId());
                    params.put("infoId", bean.getInfoId());
                }
                // The target is built from module_id and params, with outlink and the configured
                // NewsSearch outlink setting passed alongside; the Bundle passed is empty.
                Go2Util.goTo(mContext, Go2Util.join(module_id, "", params), outlink, Go2Util.parseConfigOutLink(sign, "NewsSearch", 1), bundle);

                HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getContentDataParams(mContext, bean, String.valueOf(StatsEventType.click)));

                // Set before the timed check, so any checks still pending after this click send
                // nothing.
                clicked = true;
                // Example: a click 45 seconds after the first bind is within 60000 ms and sends
                // the "1" report; a click at 70 seconds sends only the click report.
                if (System.currentTimeMillis() - searchTimeJustFirst <= 60 * 1000) {
                    HGLNewsReport.sendNewsReportByPlat("YiChun_statistics",
                            NewsReportExtraUtil.getNewYiChunUserInfoParams(
                                    "search",
                                    System.currentTimeMillis() / 1000 + "",
                                    Variable.SETTING_USER_ID,
                                    Variable.DEVICE_TOKEN,
                                    "",
                                    "",
                                    "", "keyword", TextUtils.isEmpty(bundleId) ? "" : bundleId, "1", ""));
                }
            }
        });
        return convertView;
    }

    /**
     * 获取分享bundle
     */
    public Bundle getShareBundle(SearchResultBean bean, String outLinkTag, boolean isHideNightMode) {
        // A null bean or empty title yields null instead of a bundle.
        if (bean == null || TextUtils.isEmpty(bean.getTitle())) {
            return null;
        }

        String shareUrl = "";
        // With no default share link, the content URL gets _hgOutLink and id added, joined with &
        // if it already has a query string and with ? otherwise. Example: an empty content URL, an
        // empty tag and id 42 give "?_hgOutLink=&id=42".
        if (TextUtils.isEmpty(Variable.SHARE_Default_Link)) {
            String url = "";
            if (!TextUtils.isEmpty(bean.getContent_url())) {
                url = bean.getContent_url();
            }

            if (url.contains("?")) {
                shareUrl = url + "&_hgOutLink=" + outLinkTag + "&id=" + bean.getId();
            } else {
                shareUrl = url + "?_hgOutLink=" + outLinkTag + "&id=" + bean.getId();
            }
        } else {
            // With a default share link, the shared URL is that link plus the news page path and
            // the result's id.
            String shareLink = Variable.SHARE_Default_Link + "pages/news/index.html?id=";
            shareLink += bean.getId();
            shareUrl = shareLink;
        }
        String img_url = bean.getImgUrl();

        Bundle bundle = new Bundle();
        bundle.putString("content", bean.getBrief());
        bundle.putString("content_url", shareUrl);
        bundle.putString("title", bean.getTitle());
        // The image URL comes from getImgUrl, sized for 640 by 480 dp.
        bundle.putString("pic_url", Util.getImageUrlByWidthHeight(img_url, Util.toDip(640), Util.toDip(480)));
        bundle.putBoolean("is_night_mode", false);
        // is_night_mode is always false; show_other_menu is added only when isHideNightMode is
        // true.
        if (isHideNightMode) {
            bundle.putString("show_other_menu", "1");
        }
        return bundle;
    }

    /**
     * Holds views for both layouts; only the fields of the branch chosen by listStyle are found,
     * and the rest stay null.
     */
    class ViewHolder {
        ImageView search_result_image;
        TextView search_result_title_tv;
        TextView search_result_brief_tv;
        TextView search_result_time_tv;
        RelativeLayout search_result_text;

        View search_result_topline;
        //------------xim style
        RelativeLayout index_layout;
        TextView image_num;

        TextView title_tv;
        ImageView history_play_img;
        ImageView index_img;
        ImageView pic_1, pic_2, pic_3;

        ImageView left_mark_icon;
        ImageView action_more;
        TextView left_click_num_tv;

    }

    private RelativeLayout.LayoutParams indexpicpar;

    @Override
    public void setBundleId(String bundleId) {
        // Used by both search reports, where an empty or null value is sent as "".
        this.bundleId = bundleId;
    }
}
