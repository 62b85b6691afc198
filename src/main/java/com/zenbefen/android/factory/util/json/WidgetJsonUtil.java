/*
 * Turns server JSON strings into beans. These are user messages, each marked read by looking its
 * id up in a local database, and grouped point records whose items may carry an icon image.
 * parseMyjiFen hands each group's "lists" string to parseMyJiFenItem, which builds each icon
 * through parsePic. Read ids are also added to the shared Variable.READED_ITEM_IDS collection, so
 * getMessageList changes state beyond its return value.
 */
package com.zenbefen.android.factory.util.json;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.DBReadedBean;
import com.zenbefen.android.factory.bean.MyJiFenBean;
import com.zenbefen.android.factory.bean.MyJiFenItemBean;
import com.zenbefen.android.factory.bean.PicBean;
import com.zenbefen.android.factory.bean.UserMessageBean;
import com.zenbefen.android.factory.variable.Variable;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.db.FinalDb;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WidgetJsonUtil {
    /**
     * 获取消息列表
     * @param db
     * @param response
     * @return
     */
    public static ArrayList<UserMessageBean> getMessageList(FinalDb db, String response){
        // Beans parsed before a JSONException are kept, so a bad element midway returns a partial
        // list. A response that is not an array gives an empty list.
        ArrayList<UserMessageBean> beanList = new ArrayList<UserMessageBean>();
        try {
            JSONArray jsArray = new JSONArray(response);
            if(jsArray.length() > 0) {
                JSONObject tem;
                int length = jsArray.length();
                for (int i = 0; i < length; i++) {
                    tem = jsArray.getJSONObject(i);
                    if(tem == null){
                        return null;
                    }

                    UserMessageBean bean = new UserMessageBean();
                    bean.setId(JsonUtil.parseJsonBykey(tem, "id"));
                    bean.setTitle(JsonUtil.parseJsonBykey(tem, "title"));
                    bean.setTime(JsonUtil.parseJsonBykey(tem, "send_time"));
                    bean.setDetail(JsonUtil.parseJsonBykey(tem, "content"));

                    // Any exception in the lookup is swallowed, so the bean is still added, just
                    // without setRead being called.
                    try {
                        String dataId = bean.getId();
                        // 转义单引号，避免拼接出错误的查询条件
                        String safeId = dataId == null ? null : dataId.replace("'", "''");
                        // For an id of a'b the condition becomes dataId='a''b'.
                        List<DBReadedBean> resultList = db.findAllByWhere(DBReadedBean.class,"dataId='" + safeId + "'");

                        // An empty result makes get(0) throw, which lands in the catch below
                        // rather than in the else branch.
                        if(resultList != null && resultList.get(0) != null){
                            bean.setRead(true);
                            // The id recorded is the unescaped one taken from the bean.
                            Variable.READED_ITEM_IDS.add(dataId);
                        }else{
                            bean.setRead(false);
                        }
                    }catch (Exception e){

                    }
                    beanList.add(bean);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return beanList;
    }

    /**
     * 解析积分
     * @param response
     * @return
     * @throws Exception
     */
    public static ArrayList<MyJiFenBean> parseMyjiFen(String response) throws Exception{
        // An empty response or an empty array yields null rather than an empty list, so callers
        // must check for null.
        if(TextUtils.isEmpty(response)){
            return null;
        }
        JSONArray jsArray = new JSONArray(response);
        if(jsArray.length()==0){
            return null;
        }
        ArrayList<MyJiFenBean> myJiFenBeans=new ArrayList<MyJiFenBean>();
        JSONObject temJson;
        MyJiFenBean myJiFenBean;
        int length=jsArray.length();
        for(int i=0;i<length;i++){
            temJson=jsArray.getJSONObject(i);
            if(temJson==null){
                // Null elements are skipped instead of ending the whole parse.
                continue;
            }
            myJiFenBean=new MyJiFenBean();
            myJiFenBean.setDateline(JsonUtil.parseJsonBykey(temJson, "dateline"));
            // If the nested list fails to parse, the group is still added with its lists left
            // unset.
            try {
                String temListJson=JsonUtil.parseJsonBykey(temJson, "lists");
                myJiFenBean.setLists(parseMyJiFenItem(temListJson));
            } catch (Exception e) {
                e.printStackTrace();
            }
            myJiFenBeans.add(myJiFenBean);
        }
        return myJiFenBeans;
    }

    /**
     * 解析积分
     * @param response
     * @return
     * @throws Exception
     */
    public static ArrayList<MyJiFenItemBean> parseMyJiFenItem(String response) throws Exception{
        // There is no empty-string check here, so an empty or malformed string throws
        // JSONException to the caller; parseMyjiFen catches that for each group.
        JSONArray jsArray = new JSONArray(response);
        if(jsArray.length()==0){
            return null;
        }
        ArrayList<MyJiFenItemBean> myJiFenItemBeans=new ArrayList<MyJiFenItemBean>();
        JSONObject temJson;
        MyJiFenItemBean myJiFenItemBean;
        int length=jsArray.length();
        for(int i=0;i<length;i++){
            temJson=jsArray.getJSONObject(i);
            if(temJson==null){
                continue;
            }
            myJiFenItemBean=new MyJiFenItemBean();
            myJiFenItemBean.setTitle(JsonUtil.parseJsonBykey(temJson, "title"));
            myJiFenItemBean.setRemark(JsonUtil.parseJsonBykey(temJson, "remark"));
            myJiFenItemBean.setCredit1(JsonUtil.parseJsonBykey(temJson, "credit1"));
            myJiFenItemBean.setCredit2(JsonUtil.parseJsonBykey(temJson, "credit2"));
            myJiFenItemBean.setDateline(JsonUtil.parseJsonBykey(temJson, "dateline"));
            myJiFenItemBean.setOperationTime(JsonUtil.parseJsonBykey(temJson, "operation_time"));
            try {
                // getJSONObject throws when icon is absent or not an object, and the catch keeps
                // the item with no icon.
                JSONObject iconJson=temJson.getJSONObject("icon");
                if(iconJson!=null){
                    myJiFenItemBean.setIcon(parsePic(iconJson));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            myJiFenItemBeans.add(myJiFenItemBean);
        }
        return myJiFenItemBeans;
    }

    /**
     * Joins host, dir, filepath and filename with no separator added, so h/, d/, p/ and f.png give
     * h/d/p/f.png. Width and height are kept as the raw strings.
     */
    public static PicBean parsePic(JSONObject json) {
        String host = JsonUtil.parseJsonBykey(json,"host");
        String filepath = JsonUtil.parseJsonBykey(json,"dir")+JsonUtil.parseJsonBykey(json,"filepath");
        String filename = JsonUtil.parseJsonBykey(json,"filename");
        String url = host+filepath+filename;
        String imgwidth = JsonUtil.parseJsonBykey(json,"imgwidth");
        String imgheight = JsonUtil.parseJsonBykey(json,"imgheight");

        PicBean pic = new PicBean();
        pic.setUrl(url);
        pic.setImgheight(imgheight);
        pic.setImgwidth(imgwidth);
        return pic;
    }
}
