/*
 * Reads JSON arrays for a mixed-media module into bean lists: on-demand columns with links, news
 * items and live channels. getVodList lets VodJsonParse build the list, then reads the same text
 * again to add each column's linkurl. getLiveData builds channel beans itself: the logo address is
 * joined from four fields and the current programme comes from a nested object. The two list
 * methods differ on failure: getVodList keeps what it already filled, while getLiveData returns an
 * empty list.
 */
package com.zenbefen.android.factory.parse;

import com.zenbefen.android.factory.bean.MixMediaBean;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.NewsJsonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 融媒体 (ModMixMediaStyle3) 的数据: 头部的点播栏目或新闻, 下面的直播频道
 */
public class MixMediaJsonParse {

    /** 点播栏目 (同点播模块的栏目), 加上各自的链接 */
    public static ArrayList<VodBean> getVodList(String result) {
        // The list comes from VodJsonParse; the loop below only adds links to it.
        ArrayList<VodBean> list = VodJsonParse.getVodList(result);
        try {
            JSONArray array = new JSONArray(result);
            // The i-th bean is paired with the i-th array object. If the list is longer than the
            // array, getJSONObject throws, and the beans already filled keep their links.
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setLinkurl(JsonUtil.parseJsonBykey(array.getJSONObject(i), "linkurl"));
            }
        } catch (Exception e) {
            // 不是数组时 VodJsonParse 已给出空列表
        }
        return list;
    }

    public static ArrayList<NewsBean> getNewsBeanList(String result) {
        return NewsJsonUtil.getNewsBeanList(result);
    }

    /** 直播频道: id、name、台标 logo (图片对象)、正在播的节目 cur_program.program */
    public static ArrayList<MixMediaBean> getLiveData(String result) {
        ArrayList<MixMediaBean> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(result);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                MixMediaBean bean = new MixMediaBean();
                bean.setId(JsonUtil.parseJsonBykey(object, "id"));
                bean.setName(JsonUtil.parseJsonBykey(object, "name"));
                JSONObject logo = object.optJSONObject("logo");
                if (logo != null) {
                    // The address is the four parts joined with no separator. For example, host
                    // "h", dir "d/", filepath "p/" and filename "f.png" give "hd/p/f.png".
                    bean.setLogo(JsonUtil.parseJsonBykey(logo, "host") + JsonUtil.parseJsonBykey(logo, "dir")
                            + JsonUtil.parseJsonBykey(logo, "filepath") + JsonUtil.parseJsonBykey(logo, "filename"));
                }
                // A channel with no cur_program object keeps the bean's default program. The same
                // holds for a missing logo.
                JSONObject program = object.optJSONObject("cur_program");
                if (program != null) {
                    bean.setProgram(JsonUtil.parseJsonBykey(program, "program"));
                }
                list.add(bean);
            }
        } catch (Exception e) {
            // One bad entry drops every channel, so the caller gets all channels or none.
            list.clear();
        }
        return list;
    }
}
