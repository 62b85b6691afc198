/*
 * Wraps the hot-shot server calls and the permission-based visibility of edit and delete controls.
 * detelePostAction picks the delete-comment or delete-post endpoint from mType and requests it. On
 * a confirmed success it shows a toast and then either broadcasts "hotshot_update" or finishes the
 * hosting Activity. getBaseConfig copies the server's permission flags into static
 * HotShotConstants fields. showVisibility reads CAN_DELETE_MY_POST from those fields, so delete
 * buttons follow the server setting only after that request has finished. isManager and
 * showVisibility both treat a user as a manager when user_name equals a bean's title.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.bean.HotShotBBSBean;
import com.zenbefen.android.factory.constants.HotShotConstants;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HotShotRequestUtil {
	/**
	 * mType 为 1 或 4 时走删除评论接口，其余走删除帖子接口
	 */
	public static void detelePostAction(final Context mContext, Map<String,String> config_map, final String postId, final int mType) {
		// Only mType 1 and 4 use the comment endpoint; for example, mType 3 sends post_id to
		// "hotShot_post_delete". postId is appended as is, with no encoding.
		String url;
		if (mType == 1 || mType == 4) {
			url = ConfigureUtils.getUrl(config_map, "hotShot_post_delete_comment") + "&post_id=" + postId;
		} else {
			url = ConfigureUtils.getUrl(config_map, "hotShot_post_delete") + "&post_id=" + postId;
		}

		// mContext is cast to Activity in the error listener and in the mType 2, 3 and 4 branches,
		// so callers are expected to pass an Activity there.
		DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // Every check must pass: validation, a non-empty body and the substring "error" in
                // the body. If any check fails, the callback does nothing, with no toast and no
                // page change.
                if (ValidateHelper.isHogeValidData(mContext, response) && !TextUtils.isEmpty(response)
                        && response.contains("error")) {
                    try {
                        JSONObject dataObj = new JSONObject(response);
                        String error = JsonUtil.parseJsonBykey(dataObj, "error");
                        String message = JsonUtil.parseJsonBykey(dataObj, "message");
                        // The toast, the broadcast and the finish below run only when error is
                        // "0"; any other value returns here, so a refused delete neither closes
                        // the page nor triggers a refresh.
                        if (error.equals("0")) {
                            CustomToast.showToast(mContext, message, 102);
                        } else {
                            return;
                        }

                        // Only mType 1 broadcasts, with upload_state "refresh" and isReduce true;
                        // mType 2, 3 and 4 close the page instead. Any other mType gets the toast
                        // and nothing else.
                        final Intent intent = new Intent();
                        intent.setAction("hotshot_update");
                        if (mType == 1) { // 删除原帖
                            intent.putExtra("upload_state", "refresh");
                            intent.putExtra("isReduce", true);
                            mContext.sendBroadcast(intent);
                        } else if (mType == 2) { // 删除话题
                            // 删除成功之后关闭当前页
                            ((Activity) mContext).finish();
                        }else if (mType == 3||mType == 4) {
                            // 删除成功之后关闭当前页
                            ((Activity) mContext).finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                ValidateHelper.showFailureError((Activity) mContext, error);
            }
        });
    }

    /**
     * 获取热点发帖基本配置
     */
    public static void getBaseConfig(Context context,Map<String,String> config_map) {
        // When offline, the HotShotConstants fields keep their previous values.
        if (!Util.isConnected()) {
            return;
        }

        String url = ConfigureUtils.getUrl(config_map, "hotShot_configSet");
        DataRequestUtil.getInstance(context).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // Empty bodies and literal placeholder bodies ([], "", null) are skipped, so they
                // do not overwrite the last good permission values.
                if (TextUtils.isEmpty(response) || response.equals("[]")
                        || response.equals("\"\"") || response.equalsIgnoreCase("null")) {
                    return;
                }

                try {
                    JSONObject obj = new JSONObject(response);
                    String can_delete_my_post = JsonUtil.parseJsonBykey(obj, "can_delete_my_post");
                    String can_delete_my_comment = JsonUtil.parseJsonBykey(obj, "can_delete_my_comment");
                    String share_notice = JsonUtil.parseJsonBykey(obj, "share_notice");

                    // These static fields are shared state. showVisibility compares
                    // CAN_DELETE_MY_POST against "1".
                    HotShotConstants.CAN_DELETE_MY_POST = can_delete_my_post;
                    HotShotConstants.CAN_DELETE_MY_COMMENT = can_delete_my_comment;
                    HotShotConstants.SHARE_NOTICE = share_notice;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
            }
        });
    }

	/**
	 * The manager block must run before the delete block, because the delete check reads mLlEdit's
	 * visibility. Example: a manager who is also the author sees edit but never delete. If the
	 * list is non-empty but has no match, mLlEdit keeps whatever visibility it had. user_name must
	 * be non-null whenever the list is non-empty, because equals is called on it.
	 */
	public static void showVisibility(ArrayList<HotShotBBSBean> managerList, String user_name, String curAuthor_id, LinearLayout mLlEdit, LinearLayout mLlDelete, View view_hint, View view_delete) {
		//显示管理
		if (managerList != null && managerList.size() > 0) {
			int managerSize = managerList.size();
			for (int i = 0; i < managerSize; i++) {
				if (user_name.equals(managerList.get(i).getTitle())) {
					Util.setVisibility(mLlEdit, View.VISIBLE);
					if (view_hint != null) {
						Util.setVisibility(view_hint, View.VISIBLE);
					}
				}
			}
		} else {
			Util.setVisibility(mLlEdit, View.GONE);
			if (view_hint != null) {
				Util.setVisibility(view_hint, View.GONE);
			}
		}

		//显示删除
		if (Variable.SETTING_USER_ID.equals(curAuthor_id) && mLlEdit.getVisibility() != View.VISIBLE) {
			if (TextUtils.equals("1", HotShotConstants.CAN_DELETE_MY_POST)) {
				Util.setVisibility(mLlDelete, View.VISIBLE);
				if (view_delete != null) {
					Util.setVisibility(view_delete, View.VISIBLE);
				}
			} else {
				Util.setVisibility(mLlDelete, View.GONE);
				if (view_delete != null) {
					Util.setVisibility(view_delete, View.GONE);
				}
			}
		} else {
			Util.setVisibility(mLlDelete, View.GONE);
			if (view_delete != null) {
				Util.setVisibility(view_delete, View.GONE);
			}
		}
	}

	/**
	 * Returns false for an empty or null user_name and for a null or empty list. Otherwise it
	 * returns true at the first bean whose title equals user_name.
	 */
	public static boolean isManager(ArrayList<HotShotBBSBean> managerList, String user_name){
		if (TextUtils.isEmpty(user_name)){
			return false;
		}
		if (managerList != null && managerList.size() > 0) {
			int managerSize = managerList.size();
			for (int i = 0; i < managerSize; i++) {
				if (user_name.equals(managerList.get(i).getTitle())) {
					return true;
				}
			}
		}
		return false;
	}
}
