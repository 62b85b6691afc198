/*
 * Requests the comment count for one video item and hands a non-negative result to a listener. The
 * request parameters come from the bean, and the endpoint depends on the module sign. The reply
 * arrives as a Message on a Handler created on the calling thread.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.VodBean;

import java.util.HashMap;
import java.util.Map;

public class VodDataUtil {
    /**
     * Nothing is requested when bean is null, and the listener is then never called.
     */
    public static void getCommentCount(Context context, String sign, VodBean bean,String cmid, final ICommentCountListener listener){
        if(bean!=null){
            Map<String,String>map=new HashMap<>();
            map.put("cmid", cmid);
            map.put("app_uniqueid",bean.getBundle_id());
            map.put("mod_uniqueid",bean.getModule_id());
            map.put("content_id",bean.getContent_fromid());
            map.put("column_id",bean.getColumn_id());
            map.put("a","count");
            String url;
            // A sign containing _plus selects the comment_plus endpoint, which is fetched without
            // the parameter map. Every other sign, including an empty one, uses the comment
            // endpoint with the map.
            if(!TextUtils.isEmpty(sign)&&sign.contains("_plus")){
                url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment_plus/comment_url");
            }else
                url = ConfigureUtils.getUrl(ConfigureUtils.api_map,"comment/comment_url",map);
            // new Handler() binds to the current thread's Looper, so this must be called on a
            // thread that has one, such as the main thread. onNext runs on that thread.
            new CommentCountProcessor().getCommentCount(context, url, new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // Only a COMMENT_COUNT message with a count of 0 or more reaches the listener;
                    // errors are ignored.
                    if (msg.what == CommentCountProcessor.COMMENT_COUNT) {
                        if (msg.arg1 > -1) {
                            if (listener != null) {
                                listener.onNext(msg.arg1);
                            }
                        }
                    }
                }
            });
        }
    }
    /**
     * Receives the count once for each request that succeeds with a count of zero or more.
     */
    public interface ICommentCountListener{
        void onNext(int count);
    }
}
