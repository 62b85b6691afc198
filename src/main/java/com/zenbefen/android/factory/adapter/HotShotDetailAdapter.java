/*
 * Shows the comments on one post as list rows and reuses row views through a ViewHolder tag. Each
 * row shows an avatar, name and date. The body reads "回复", the replied-to name, ": ", then the
 * content, with clickable spans on the name and content parts. A tap on the content, the comment
 * block or the row asks for login when there is no user token. Otherwise goCommunityReplyDetail
 * opens the reply screen, or, for the user's own comment with deletion enabled, a reply/delete
 * menu. Deleting goes through detelePostComment, which calls the configured API and removes the
 * matching item from list when the server reports error "0".
 */
package com.zenbefen.android.factory.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.HotShotBBSBean;
import com.zenbefen.android.factory.bean.HotShotCommentBean;
import com.zenbefen.android.factory.constants.HotShotConstants;
import com.zenbefen.android.factory.modhotshotstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.HotShotCommonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({"ShowToast", "InflateParams"})
public class HotShotDetailAdapter extends DataListAdapter {
    private Context mContext;
    private String sign;
    private Map<String, String> api_data;
    private Map<String, String> module_data;
    // The post these comments belong to. It is sent as "id" to the reply screen and as post_id in
    // the delete request.
    private String postId;
    private ArrayList<HotShotCommentBean> list = new ArrayList<HotShotCommentBean>();
    private ArrayList<HotShotBBSBean> manageList;
    // Created once from the constructor's context and used for every row inflation.
    private LayoutInflater layInflater;

    public HotShotDetailAdapter(Map<String, String> api_data, Map<String, String> module_data,
                                Context mContext, String sign, String postId) {
        this.api_data = api_data;
        this.mContext = mContext;
        this.sign = sign;
        this.module_data = module_data;
        this.postId = postId;
        layInflater = LayoutInflater.from(mContext);
    }

    public void setManager(ArrayList<HotShotBBSBean> manageList) {
        this.manageList = manageList;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public void appendData(ArrayList dataList) {
        list.addAll(dataList);
        notifyDataSetChanged();
    }

    @Override
    public void clearData() {
        // Unlike a plain list clear, this also redraws the view at once.
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layInflater.inflate(R.layout.hotshot_detail_comment, null);

            viewHolder.pdc_tv_username = (TextView) convertView
                    .findViewById(R.id.pdc_tv_username);
            viewHolder.pcd_tv_time = (TextView) convertView
                    .findViewById(R.id.pcd_tv_time);
            viewHolder.pdc_tv_main = (TextView) convertView
                    .findViewById(R.id.pdc_tv_main);
            viewHolder.pdc_head_img = (ImageView) convertView
                    .findViewById(R.id.pdc_head_img);
            viewHolder.detail_layout = (RelativeLayout) convertView.findViewById(R.id.detail_layout);
            viewHolder.line = convertView.findViewById(R.id.detial_content_divider2);
            viewHolder.comment_ll = (LinearLayout) convertView.findViewById(R.id.comment_ll);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The divider under a comment is hidden on the last row only.
        if (getCount() != 0 && position == getCount() - 1) {
            Util.setVisibility(viewHolder.line, View.GONE);
        } else {
            Util.setVisibility(viewHolder.line, View.VISIBLE);
        }

        int horizontal_space = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/card_horizontal_space", "0"));
        int vertical_space = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/card_vertical_space", "0"));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Spacing values are scaled through parseSize320 and applied on the left, top and right of
        // the card.
        if (horizontal_space > 0 || vertical_space > 0) {
            params.setMargins(Util.parseSize320((float) horizontal_space), Util.parseSize320(vertical_space), Util.parseSize320((float) horizontal_space), 0);
            viewHolder.detail_layout.setLayoutParams(params);
        }
        // On the first row, the same params are reset to the raw horizontal_space on both sides
        // and a top margin of 0, so the first card carries no top spacing.
        if (position == 0 && vertical_space > 0) {
            params.setMargins(horizontal_space, 0, horizontal_space, 0);
            viewHolder.detail_layout.setLayoutParams(params);
        }
        // The card color is applied on every bind, whether or not spacing is set.
        viewHolder.detail_layout.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/card_color", "#ffffff"));
        // The avatar view is sized to 10% of the screen width, and the image loads at 11%. With
        // Variable.WIDTH at 1080, the view is 108 pixels and the request is 118 pixels.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) (Variable.WIDTH * 0.1), (int) (Variable.WIDTH * 0.1));
        viewHolder.pdc_head_img.setLayoutParams(lp);

        final HotShotCommentBean bean = list.get(position);
        HotShotCommonUtil.loadImage(mContext, bean.getAvatar(), viewHolder.pdc_head_img, (int) (Variable.WIDTH * 0.11), (int) (Variable.WIDTH * 0.11), R.drawable.hotshot_default_user_2x);
        viewHolder.pdc_tv_username.setText(bean.getUsername());
        if (!TextUtils.isEmpty(bean.getCreate_time())) {
            // create_time is in seconds and is scaled to milliseconds before formatting with a
            // yyyy-MM-dd pattern. For example, "1600000000" becomes 1600000000000.
            viewHolder.pcd_tv_time.setText(DataConvertUtil.getRefrshTime(Long.parseLong(bean.getCreate_time()) * 1000L, "yyyy-MM-dd"));
        }
        String reply_name = bean.getReply_uname();

        String hot = "";
        if (!TextUtils.isEmpty(reply_name)) {
            hot = "回复";
        }
        // For example, reply name "abc" and content "ok" give "回复abc: ok". hot covers indexes 0 to
        // 2, the name 2 to 5, and the content span starts at 5, so it also takes in the ": ".
        String reply_content = hot + reply_name + (!TextUtils.isEmpty(reply_name) ? ": " : "") + bean.getContent();

        SpannableString ss = new SpannableString(reply_content);
        //点击用户名跳转至个人页
        ClickableSpan nameSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {

                Bundle bundle = new Bundle();
                bundle.putString("user_id", bean.getUser_id());
                HotShotCommonUtil.goToHomePage(mContext, HotShotConstants.getCommunitySign(module_data), bundle);

            }
        };
        // The name span runs from the end of hot over reply_name. An empty reply name gives a
        // zero-length span here.
        ss.setSpan(nameSpan, hot.length(), hot.length() + reply_name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan contentSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    HotShotCommonUtil.goLogin(mContext, sign);
                } else {
                    goCommunityReplyDetail(bean.getUsername(), bean.getId(), bean.getUser_id());
                }

            }

            // The empty override keeps the content text in the default color with no link styling
            // or underline.
            @Override
            public void updateDrawState(TextPaint ds) {

            }
        };
        ss.setSpan(contentSpan, (hot.length() + reply_name.length()), ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //设置颜色
        int color = Color.parseColor("#00acf0");
        // Only the replied-to name part gets the #00acf0 color.
        ss.setSpan(new ForegroundColorSpan(color), hot.length(), hot.length() + reply_name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A highlight color of 0 is transparent, so tapping a span shows no background flash.
        viewHolder.pdc_tv_main.setHighlightColor(0);//设置点击时的背景色为透明
        viewHolder.pdc_tv_main.setText(ss);
        // LinkMovementMethod is what routes taps to the ClickableSpans. Without it, neither span
        // would respond.
        viewHolder.pdc_tv_main.setMovementMethod(LinkMovementMethod.getInstance());


        // The avatar opens the home page for the comment's user_id, using the community sign
        // derived from module_data.
        viewHolder.pdc_head_img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Bundle bundle = new Bundle();
                bundle.putString("user_id", bean.getUser_id());
                HotShotCommonUtil.goToHomePage(mContext, HotShotConstants.getCommunitySign(module_data), bundle);
            }
        });
        viewHolder.comment_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    HotShotCommonUtil.goLogin(mContext, sign);
                } else {
                    goCommunityReplyDetail(bean.getUsername(), bean.getId(), bean.getUser_id());
                }

            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    HotShotCommonUtil.goLogin(mContext, sign);
                } else {
                    goCommunityReplyDetail(bean.getUsername(), bean.getId(), bean.getUser_id());
                }
            }
        });


        return convertView;
    }

    /**
     * 跳转评论详情
     *
     * @param username
     */
    private void goCommunityReplyDetail(final String username, final String reply_postId, final String userId) {

        // The comment is the current user's own when SETTING_USER_ID equals the comment's user_id.
        if (TextUtils.equals(Variable.SETTING_USER_ID, userId)) {
            // With CAN_DELETE_MY_COMMENT set to "1", a menu from comment_select_statu_item
            // appears. Index 0 opens the reply screen, index 1 asks for confirmation and then
            // deletes.
            if (TextUtils.equals("1", HotShotConstants.CAN_DELETE_MY_COMMENT)) {
                MMAlert.showAlert(mContext, null, mContext.getResources().getStringArray(R.array.comment_select_statu_item), null,
                        new MMAlert.OnAlertSelectId() {
                            @Override
                            public void onClick(int which) {
                                switch (which) {
                                    case 0:
                                        // The reply screen gets the post id, the sendReply flag,
                                        // the name being replied to, and the comment id as
                                        // reply_id.
                                        Bundle bundle = new Bundle();
                                        bundle.putString("id", postId);
                                        bundle.putBoolean("sendReply", true);
                                        bundle.putString("username", username);
                                        bundle.putString("reply_id", reply_postId);
                                        Go2Util.goTo(mContext, Go2Util.join(sign,
                                                "HotShotReply", null), "", "", bundle);
                                        break;
                                    case 1:
                                        // Only onOkListener acts. The other two callbacks do
                                        // nothing, so cancelling leaves the comment in place.
                                        MMAlert.showAlert(mContext, null, "确定删除该评论?", "提示", null, null, new MMAlert.OnDialogClick() {
                                            @Override
                                            public void onOkListener(String content) {
                                                detelePostComment(mContext, postId, reply_postId);
                                            }
                                            @Override
                                            public void onClickPreListener(EditText et_comment) {
                                            }
                                            @Override
                                            public void onCancelListener(EditText et_comment) {
                                            }
                                        }, true);
                                        break;

                                    default:
                                        break;
                                }
                            }
                        });
            } else {

                // Own comments with deletion off go straight to the reply screen, with the same
                // bundle as menu index 0.
                Bundle bundle = new Bundle();
                bundle.putString("id", postId);
                bundle.putBoolean("sendReply", true);
                bundle.putString("username", username);
                bundle.putString("reply_id", reply_postId);
                Go2Util.goTo(mContext, Go2Util.join(sign, "HotShotReply", null), "", "", bundle);

            }
        } else {
            // Other users' comments always open the reply screen directly.
            Bundle bundle = new Bundle();
            bundle.putString("id", postId);
            bundle.putBoolean("sendReply", true);
            bundle.putString("username", username);
            bundle.putString("reply_id", reply_postId);
            Go2Util.goTo(mContext, Go2Util.join(sign, "HotShotReply", null), "", "", bundle);
        }

    }

    private class ViewHolder {
        TextView pdc_tv_username;
        TextView pcd_tv_time;
        TextView pdc_tv_main;
        ImageView pdc_head_img;
        View line;
        RelativeLayout detail_layout;
        LinearLayout comment_ll;
    }

    // Deletes comment id under post post_id. It only shows the server message when error is "0",
    // and then it removes the item from list.
    public void detelePostComment(final Context mContext, final String post_id, final String id) {
        // post_id and id are appended with "&", so the configured endpoint is expected to already
        // carry a query string.
        String url = ConfigureUtils.getUrl(api_data, "hotShot_post_delete_comment")+"&post_id="+post_id+"&id="+id;

        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                // The response must pass isHogeValidData and contain the text "error" before it is
                // parsed as JSON.
                if (ValidateHelper.isHogeValidData(mContext, result)) {
                    if (!TextUtils.isEmpty(result) && result.contains("error")) {
                        try {
                            JSONObject object = new JSONObject(result);
                            String hasError = JsonUtil.parseJsonBykey(object, "error");
                            String message = JsonUtil.parseJsonBykey(object, "message");
                            if (hasError.equals("0")) {
                                CustomToast.showToast(mContext, message, 102);
                                // Only the first item whose id matches is removed, because the
                                // loop breaks after one match.
                                for (int i = 0; i < list.size(); i++) {
                                    if (TextUtils.equals(list.get(i).getId(), id)) {
                                        list.remove(i);
                                        break;
                                    }
                                }
                            }
                            // The view is notified whether or not the server reported error "0".
                            notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String msg) {
                // The context is cast to Activity here, so this adapter must be created with an
                // Activity context for failures to be reported.
                ValidateHelper.showFailureError((Activity) mContext, msg);
            }
        });

    }


}
