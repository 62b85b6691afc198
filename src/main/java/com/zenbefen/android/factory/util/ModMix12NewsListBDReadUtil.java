/*
 * Drives a text-to-speech news reader that is reached only through reflection. Most methods
 * forward to a static method of the ReflectServices class named by mReflectServices_Path, called
 * via ReflectUtil.invoke. initReadNewsService binds the service and stores the style that
 * setReadContent later uses to pick its icon, so it should be called first. Events from the
 * service update the shared current listen id and refresh the list adapter.
 */
package com.zenbefen.android.factory.util;

import android.app.FragmentManager;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.zenbefen.android.factory.adapter.ModMixListStyle12Adapter;
import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.compnewsdetail.R;
import com.zenbefen.android.factory.simpleutil.HtmlUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Mix12Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.ReflectUtil;
import com.zenbefen.android.util.rom.FloatPermissionUtil;

public class ModMix12NewsListBDReadUtil {
    private Context mContext;
    private String mReflectServices_Path = "com.zenbefen.android.factory.baiduspeech.utils.ReflectServices";
    /**
     * Set by initReadNewsService. A value of 1 selects the listening icon in setReadContent;
     * anything else, including the initial 0, selects the reading icon.
     */
    private int readNewsStyle;
    /**
     * Holds the last mCidEqualId result; only read within setReadContent.
     */
    private Object mFlages;

    public ModMix12NewsListBDReadUtil(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 初始化读新闻功能
     */
    public void initReadNewsService(String column_id,int READ_NEWS_STYLE) {
        // Defaults showClose to false.
        initReadNewsService(column_id,READ_NEWS_STYLE,false);
    }
    /**
     * 初始化读新闻功能
     */
    public void initReadNewsService(String column_id,int READ_NEWS_STYLE,boolean showClose) {
        this.readNewsStyle = READ_NEWS_STYLE;
        // The type array must match the service method's signature exactly, in the same order as
        // the arguments that follow.
        ReflectUtil.invoke(mReflectServices_Path, "BindSercice", new Class[]{Context.class, int.class, String.class,boolean.class,boolean.class,boolean.class},
                mContext, READ_NEWS_STYLE, column_id,true,true,showClose);
    }

    public void unbindReadNewsService(){
        ReflectUtil.invoke(mReflectServices_Path,"UnBindServices", new Class[]{Context.class}, mContext);
    }

    /**
     * 监听读新闻状态变化，刷新列表
     */
    public void onEventMainThreadAction(EventBean eventBean, ModMixListStyle12Adapter adapter) {
        // Any of the three ReadNewsService actions stores the event object's text as the id being
        // read in the shared Mix12Variable. It then redraws the whole list so rows can compare
        // against that id.
        if (EventUtil.isEvent(eventBean, "ReadNewsService", "refrashitem") || EventUtil.isEvent(eventBean, "ReadNewsService", "state_start") || EventUtil.isEvent(eventBean, "ReadNewsService", "init_single_item")) {
            Mix12Variable.currentListenId = eventBean.object.toString();
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * 设置读新闻内容
     */
    public void setReadContent(ImageView listenIv,NewsDetailBean data,String id,FragmentManager fragmentManager){
        // A null result counts the same as true, so only an explicit false from ExitsSpeechFile
        // opens the download dialog instead of reading.
        if(ReflectUtil.invoke(mReflectServices_Path, "ExitsSpeechFile", new Class[]{}) ==null || (boolean) ReflectUtil.invoke(mReflectServices_Path, "ExitsSpeechFile", new Class[]{})) {
            ThemeUtil.setImageResource(mContext, listenIv, readNewsStyle==1?R.drawable.news_detail_listening:R.drawable.reading_read);
            mFlages =ReflectUtil.invoke(mReflectServices_Path, "mCidEqualId", new Class[]{String.class}, id);
            // If this id is the one already being read, a toast is shown and reading is not
            // restarted.
            if (null != mFlages && (boolean) mFlages) {
                CustomToast.showToast(mContext, "当前新闻正在读", 0);
                return;
            }
            // Reading starts only with data and floating-window permission; null data also leads
            // to the permission request.
            if (data != null && FloatPermissionUtil.checkPermission(mContext)) {
                ReflectUtil.invoke(mReflectServices_Path, "InitDataByIdView", new Class[]{String.class, String.class}, id, data.getColumn_id());
            } else {
                FloatPermissionUtil.applyPermission(mContext);
            }
        }else{
            ReflectUtil.invoke(mReflectServices_Path, "InitDownLoadSpeechDialog", new Class[]{FragmentManager.class}, fragmentManager);
        }
    }

    /**
     * 无浮窗设置读新闻内容
     */
    public void setReadContentWithoutFloat(NewsDetailBean data) {
        // The speech text is the title, a comma, then content_read when present, else the
        // HTML-decoded content; title "A" with content_read "B" gives "A,B". data must not be
        // null.
        StringBuilder toBeRead = new StringBuilder();
        toBeRead.append(data.getTitle());
        toBeRead.append(",");
        if (!TextUtils.isEmpty(data.getContent_read())) {
            toBeRead.append(data.getContent_read());
        } else {
            toBeRead.append(HtmlUtil.htmlDecode(data.getContent()));
        }
        ReflectUtil.invoke(mReflectServices_Path, "readContent", new Class[]{String.class}, toBeRead.toString());
    }

    /**
     * 恢复播放
     */
    public void resume(){
        ReflectUtil.invoke(mReflectServices_Path, "resume", new Class[]{});
    }
    /**
     * 停止播放
     */
    public void stop(){
        ReflectUtil.invoke(mReflectServices_Path, "stop", new Class[]{});
    }
    /**
     * 暂停播放
     */
    public void pause(){
        ReflectUtil.invoke(mReflectServices_Path, "pause", new Class[]{});
    }
    /**
     * 停止服务
     */
    public void  destory(){
        ReflectUtil.invoke(mReflectServices_Path, "destory", new Class[]{});
    }

}
