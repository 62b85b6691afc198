/*
 * Binds contribution items from the inherited items list into recycled list rows, and per-module
 * settings decide which parts of each row appear. The constructor reads those settings once, keyed
 * by sign. getView reuses a ViewHolder and fills the avatar, name, time, location, reply and
 * accept state, counts and tag. It then lays out a video cover plus up to three thumbnails, sized
 * from Variable.WIDTH by the getPicWidth and getPicHeight helpers. Row taps open the detail page
 * for the item id, avatar taps go to an optional listener, and the like area calls praiseAction,
 * sending the user to log in first when there is no token.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ContributeBean;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modcontributestyle1.R;
import com.zenbefen.android.factory.parse.ContributeJsonUtil;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ContributeAdapter extends DataListAdapter {

    private Context mContext;
    /**
     * Built from the module's "api" entry and null when module_data is null; praiseAction reads
     * the like endpoint from it.
     */
    protected Map<String, String> api_data;
    /**
     * Module key used to read configuration, build the detail route, start login and tag the
     * praise event.
     */
    private String sign;
    /**
     * 选中颜色
     **/
    private int selectColor;
    private Map<String, String> module_data;

    /**
     * Read only in the constructor, so settings that change later are not seen by an adapter that
     * already exists.
     */
    private boolean showLike, showReply, showClickNum;
    private boolean showDeviceAddr;
    private boolean showAddr;
    private boolean showFullPicture;

    public ContributeAdapter(Context mContext, String sign) {
        this.mContext = mContext;
        this.sign = sign;
        this.module_data = ConfigureUtils.getModuleData(sign);
        this.selectColor = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", "#3d9ac6");

        // Each attribute falls back to the string given when it is missing: "0" for like, click
        // count, device, location and full picture, and "1" for the reply state.
        showLike = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showLike", "0"));
        showReply = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showListReplyState", "1"));
        showClickNum = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showClickNum", "0"));
        showDeviceAddr = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/LocationAndEquipment_Show", "0"));
        showAddr = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isShowLocation", "0"));
        showFullPicture = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/show_full_picture", "0"));

        // A missing module gives a null api_data, which praiseAction then passes to
        // ConfigureUtils.getUrl.
        this.api_data = module_data != null ? ConfigureUtils.toMap(module_data.get("api")) : null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is no view to recycle; otherwise the holder stored
        // as the tag is reused, so every view below must be reset on each bind.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.contribute2_item_layout, null);
            holder.contribute_all_head_img = (CircleImageView) convertView.findViewById(R.id.contribute_all_head_img);
            holder.contribute_all_name = (TextView) convertView.findViewById(R.id.contribute_all_name);
            holder.contribute_all_time = (TextView) convertView.findViewById(R.id.contribute_all_time);
            holder.contribute_all_reply = (TextView) convertView.findViewById(R.id.contribute_all_reply);
            holder.contribute_all_accept = (TextView) convertView.findViewById(R.id.contribute_all_accept);
            holder.contribute_content = (TextView) convertView.findViewById(R.id.contribute_content);
            holder.contribute_video_layout = (RelativeLayout) convertView.findViewById(R.id.contribute_video_layout);
            holder.contribute_list_vimg = (ImageView) convertView.findViewById(R.id.contribute_list_vimg);
            holder.contribute_list_img_1 = (ImageView) convertView.findViewById(R.id.contribute_list_img_1);
            holder.contribute_list_img_2 = (ImageView) convertView.findViewById(R.id.contribute_list_img_2);
            holder.contribute_list_img_3 = (ImageView) convertView.findViewById(R.id.contribute_list_img_3);
            holder.contribute_all_tag = (TextView) convertView.findViewById(R.id.contribute_all_tag);
            holder.contribute_all_commentnum = (TextView) convertView.findViewById(R.id.contribute_all_commentnum);
            holder.contribute_praise_layout = (LinearLayout) convertView.findViewById(R.id.contribute_praise_layout);
            holder.comment_zan_img = (ImageView) convertView.findViewById(R.id.comment_zan_img);
            holder.contribute_all_praisenum = (TextView) convertView.findViewById(R.id.contribute_all_praisenum);
            holder.contribute_commentNum_iv = (ImageView) convertView.findViewById(R.id.contribute_commentNum_iv);
            holder.contribute_click_num_tv = (TextView) convertView.findViewById(R.id.contribute_click_num_tv);

            holder.contribute_all_device = (TextView) convertView.findViewById(R.id.contribute_all_device);
            holder.contribute_location_layout = (LinearLayout) convertView.findViewById(R.id.contribute_location_layout);
            holder.contribute_all_address = (TextView) convertView.findViewById(R.id.contribute_all_address);

            // This is set only when the holder is created. The flag is fixed for the adapter's
            // life, so recycled rows keep the right state, although the location layout is toggled
            // again per item below.
            if (showDeviceAddr) {
                holder.contribute_all_device.setVisibility(View.VISIBLE);
                holder.contribute_location_layout.setVisibility(View.VISIBLE);
            } else {
                holder.contribute_all_device.setVisibility(View.GONE);
                holder.contribute_location_layout.setVisibility(View.GONE);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The cast requires that items holds only ContributeBean objects.
        final ContributeBean bean = (ContributeBean) items.get(position);

        // With no avatar data the default icon is set explicitly, so a recycled row never keeps
        // the previous user's picture.
        ImageData user_icon_data = bean.getAvatarUrl();
        if (user_icon_data != null) {
            ImageLoaderUtil.loadingImg(mContext, user_icon_data.url, holder.contribute_all_head_img, R.drawable.contribute2_user_default_icon, Util.toDip(40), Util.toDip(40));
        } else {
            ThemeUtil.setImageResource(holder.contribute_all_head_img, R.drawable.contribute2_user_default_icon);
        }

        String userName = ContributeJsonUtil.getUNameText(bean.getNickName(), bean.getUserName(), bean.getTel(), bean.getClient());
        holder.contribute_all_name.setText(userName);
        // 时间
        long time = Long.parseLong(bean.getUpdate_time()) * 1000;
        // time holds update_time in seconds multiplied by 1000, for example "1500" becomes 1500000
        // ms. A null or non-numeric value makes parseLong throw before the row is bound.
        String reftime = DataConvertUtil.getRefrshTime(time, "yyyy-MM-dd HH:mm");
        holder.contribute_all_time.setText(reftime);

        String addr = bean.getAddr();
        // In device mode the location row shows only for a non-empty address. With both this flag
        // and showAddr off, the location row stays hidden as it was set when the holder was
        // created.
        if (showDeviceAddr) {
            holder.contribute_all_device.setText(bean.getDeviceName());
            if (!TextUtils.isEmpty(addr)) {
                holder.contribute_all_address.setText(bean.getAddr());
                holder.contribute_location_layout.setVisibility(View.VISIBLE);
            } else {
                holder.contribute_location_layout.setVisibility(View.GONE);
            }
        }

        // Location-only mode applies when device mode is off, using the same empty-address rule.
        if (showAddr && !showDeviceAddr) {
            if (!TextUtils.isEmpty(addr)) {
                holder.contribute_all_address.setText(bean.getAddr());
                holder.contribute_location_layout.setVisibility(View.VISIBLE);
            } else {
                holder.contribute_location_layout.setVisibility(View.GONE);
            }
        }

        // The reply label depends only on whether an opinion text is present.
        if (!TextUtils.isEmpty(bean.getOpinion())) {
            holder.contribute_all_reply.setText(mContext.getResources().getString(R.string.contribute_replied));
            holder.contribute_all_reply.setTextColor(Color.parseColor("#ef4850"));
        } else {
            holder.contribute_all_reply.setText(mContext.getResources().getString(R.string.contribute_no_reply));
            holder.contribute_all_reply.setTextColor(Color.parseColor("#999999"));
        }
        //是否显示“已采纳/未采纳”标签
        boolean needShowAcceptTag = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/needShowAcceptTag", "0"));
        // This flag is read from configuration on every bind. Is_accept must be exactly "1" for
        // the accepted label; null or any other value shows not accepted.
        if (needShowAcceptTag) {
            Util.setVisibility(holder.contribute_all_accept, View.VISIBLE);
            if (TextUtils.equals(bean.getIs_accept(), "1")) {
                holder.contribute_all_accept.setText("已采纳");
                holder.contribute_all_accept.setTextColor(Color.parseColor("#ef4850"));
            } else {
                holder.contribute_all_accept.setText("未采纳");
                holder.contribute_all_accept.setTextColor(Color.parseColor("#999999"));
            }
        } else {
            Util.setVisibility(holder.contribute_all_accept, View.GONE);
        }
        //点击数
        Util.setText(holder.contribute_click_num_tv, "点击 " + bean.getClick_num());

        Util.setText(holder.contribute_content, bean.getTitle());

        /****点赞****/
        Util.setVisibility(holder.contribute_praise_layout, showLike ? View.VISIBLE : View.GONE);
        /***点击量***/
        Util.setVisibility(holder.contribute_click_num_tv, showClickNum ? View.VISIBLE : View.GONE);
        // The reply label's text is set even when showReply hides it.
        Util.setVisibility(holder.contribute_all_reply, showReply ? View.VISIBLE : View.GONE);

        // A new rounded white background with a grey border is built on every bind; see
        // getDrawableOfStroke.
        holder.contribute_all_tag.setBackgroundDrawable(getDrawableOfStroke(Color.parseColor("#999999"), Util.toDip(3)));
        String commNum = bean.getComm_num();
        // An empty count or "0" hides both the number and its icon. A non-numeric count makes
        // parseInt throw.
        if (!TextUtils.isEmpty(commNum) && Integer.parseInt(commNum) > 0) {
            Util.setText(holder.contribute_all_commentnum, commNum);
            Util.setVisibility(holder.contribute_all_commentnum, View.VISIBLE);
            Util.setVisibility(holder.contribute_commentNum_iv, View.VISIBLE);
        } else {
            Util.setVisibility(holder.contribute_all_commentnum, View.GONE);
            Util.setVisibility(holder.contribute_commentNum_iv, View.GONE);
        }

        holder.contribute_all_praisenum.setText(bean.getSupport_num());
        // Is_support must be exactly "1" to show the filled icon and red count.
        if (TextUtils.equals("1", bean.getIs_support())) {
            //已点赞
            ThemeUtil.setImageResource(holder.comment_zan_img, R.drawable.contribute1_icon_like_pre);
            holder.contribute_all_praisenum.setTextColor(Color.parseColor("#ef4850"));
        } else {
            //未点赞
            ThemeUtil.setImageResource(holder.comment_zan_img, R.drawable.contribute1_icon_like);
            holder.contribute_all_praisenum.setTextColor(Color.parseColor("#999999"));
        }
        Util.setText(holder.contribute_all_tag, bean.getName());
        // The cover appears only for videolog "1" with a non-empty index picture, and its size
        // follows the number of pictures: none gives full width and 150 dp, one gives half width,
        // and two or more give a third of the width at 0.74 height.
        if (TextUtils.equals("1", bean.getVideolog()) && !TextUtils.isEmpty(bean.getIndexPic())) {
            if (holder.contribute_video_layout.getLayoutParams() != null) {
                holder.contribute_video_layout.getLayoutParams().width = getPicWidth(bean.getPicsList());
                holder.contribute_video_layout.getLayoutParams().height = getPicHeight(bean.getPicsList());
            }
            ImageLoaderUtil.loadingImg(mContext, bean.getIndexPic(), holder.contribute_list_vimg, getPicWidth(bean.getPicsList()), getPicHeight(bean.getPicsList()));
            Util.setVisibility(holder.contribute_video_layout, View.VISIBLE);

        } else {
            Util.setVisibility(holder.contribute_video_layout, View.GONE);
        }
        // Thumbnails share one row with the cover. One picture with a video uses two slots, so
        // both are half width; two pictures with a video, or three or more either way, use thirds.
        // With a video and three or more pictures, only two thumbnails show, because the cover
        // takes the first cell.
        if (bean.getPicsList() != null && bean.getPicsList().size() > 0) {
            ArrayList<String> thumb_list = bean.getPicsList();
            // Unused slots are set to GONE explicitly because show() only makes slots visible and
            // a recycled row may still show old images.
            if (thumb_list.size() == 1) {
                int slots = holder.contribute_video_layout.getVisibility() == View.VISIBLE ? 2 : 1;
                show(thumb_list.get(0), holder.contribute_list_img_1, getPicWidth(slots), getPicHeigth(slots));
                Util.setVisibility(holder.contribute_list_img_2, View.GONE);
                Util.setVisibility(holder.contribute_list_img_3, View.GONE);
            } else if (thumb_list.size() == 2) {
                if (holder.contribute_video_layout.getVisibility() == View.VISIBLE) {
                    //如果有视频就显示三张图的大小
                    show(thumb_list.get(0), holder.contribute_list_img_1, getPicWidth(3), getPicHeigth(3));
                    show(thumb_list.get(1), holder.contribute_list_img_2, getPicWidth(3), getPicHeigth(3));
                } else {
                    show(thumb_list.get(0), holder.contribute_list_img_1, getPicWidth(2), getPicHeigth(2));
                    show(thumb_list.get(1), holder.contribute_list_img_2, getPicWidth(2), getPicHeigth(2));
                }
                Util.setVisibility(holder.contribute_list_img_3, View.GONE);
            } else if (thumb_list.size() >= 3 && holder.contribute_video_layout.getVisibility() != View.VISIBLE) {
                // 三个或大于三个并且没有视频
                show(thumb_list.get(0), holder.contribute_list_img_1, getPicWidth(3), getPicHeigth(3));
                show(thumb_list.get(1), holder.contribute_list_img_2, getPicWidth(3), getPicHeigth(3));
                show(thumb_list.get(2), holder.contribute_list_img_3, getPicWidth(3), getPicHeigth(3));

            } else if (thumb_list.size() >= 3 && holder.contribute_video_layout.getVisibility() == View.VISIBLE) {
                // 三个或大于三个并且有视频
                show(thumb_list.get(0), holder.contribute_list_img_1, getPicWidth(3), getPicHeigth(3));
                show(thumb_list.get(1), holder.contribute_list_img_2, getPicWidth(3), getPicHeigth(3));
                Util.setVisibility(holder.contribute_list_img_3, View.GONE);
            }
        } else {
            // With no pictures all three thumbnails are hidden, though the video cover may still
            // show.
            Util.setVisibility(holder.contribute_list_img_1, View.GONE);
            Util.setVisibility(holder.contribute_list_img_2, View.GONE);
            Util.setVisibility(holder.contribute_list_img_3, View.GONE);
        }

        // Listeners are set again on every bind so that they capture this position's bean rather
        // than the one the recycled row showed before. onUserClicker is read at tap time, and null
        // means nothing happens.
        holder.contribute_all_head_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onUserClicker != null) {
                    onUserClicker.onUserClick(bean);
                }
            }
        });

        // Opens the detail route built from sign, "ModContributeStyle1Detail1" and the item id.
        convertView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                /******************************跳转详情********************************/
                Map<String, String> map = new HashMap<>();
                map.put("id", bean.getId());
                Go2Util.goTo(mContext, Go2Util.join(sign, "ModContributeStyle1Detail1", map), "", "", null);
            }
        });

        //点赞
        holder.contribute_praise_layout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // With an empty token, login is started after a 1000 ms delay on a Handler tied to
                // the calling thread's looper. The like request is sent only from onLoginSuccess,
                // so a cancelled login sends nothing.
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    //未登录时，先跳转登录，然后就直接调用点赞相关接口
                    new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                                @Override
                                public void onLoginSuccess(Context context) {
                                    //点赞操作
                                    praiseAction(bean.getId());
                                }
                            });
                        }
                    }.sendEmptyMessageDelayed(0, 1000);
                } else {
                    // A logged-in user toggles the like at once; this row's icon and count are not
                    // changed until the items are bound again.
                    praiseAction(bean.getId());
                }
            }
        });

        return convertView;
    }

    /**
     * The eight radii are the x and y radius of each of the four corners, all set to dp, which
     * callers pass already in pixels. The border is a fixed 2 px wide and the fill is white.
     */
    public Drawable getDrawableOfStroke(int color, int dp) {
        GradientDrawable drawable = new GradientDrawable();//创建drawable
        drawable.setColor(Color.WHITE);
        drawable.setCornerRadii(new float[]{dp, dp, dp, dp, dp, dp, dp, dp});
        drawable.setStroke(2, color);
        return drawable;
    }

    /**
     * The layout params are changed in place, so the ImageView must already have them, which a
     * view inflated from the row layout normally does.
     */
    private void show(final String path, final ImageView imageView, final int width, final int height) {
        imageView.getLayoutParams().width = width;
        imageView.getLayoutParams().height = height;

        // showFullPicture is fixed per adapter, so in full-picture mode the scale type is never
        // changed here and stays as the layout defines it.
        if (!showFullPicture) {
            //不是显示全图则设置固定大小并裁剪居中显示
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoaderUtil.loadingImg(mContext, path, imageView, width, height);
        } else {
            //显示全图则以原文件大小的尺寸显示，宽或高按等比例缩放
            ImageLoaderUtil.loadingImg(mContext, path, imageView, 0, 0);
        }
        // Made visible last so that a slot hidden on an earlier bind of this recycled row shows
        // again.
        imageView.setVisibility(View.VISIBLE);
    }

    /**
     * 点赞或取消点赞
     */
    private void praiseAction(String id) {
        // The endpoint's base URL comes from api_data, and content_id is joined with "&", so the
        // base URL is expected to carry a query already. No error listener is passed.
        String praise_api = ConfigureUtils.getUrl(api_data, "contribute_support");
        praise_api += "&content_id=" + id;
        DataRequestUtil.getInstance(mContext).request(praise_api, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // Only a "data" value of "liked" or "canceled" gives a toast and an event; any
                // other value does nothing, and JSON errors are only printed.
                if (ValidateHelper.isHogeValidData(mContext, response)) {
                    try {
                        String result = new JSONObject(response).getString("data");
                        if (!TextUtils.isEmpty(result) && TextUtils.equals("liked", result)) {
                            CustomToast.showToast(mContext, "点赞成功", 0);
                            // The event is keyed by sign, so other code listening for this module
                            // can react; this adapter keeps no like state of its own.
                            EventUtil.getInstance().post(sign, "success_praise", null);
                        } else if (!TextUtils.isEmpty(result) && TextUtils.equals("canceled", result)) {
                            CustomToast.showToast(mContext, "取消点赞成功", 0);
                            EventUtil.getInstance().post(sign, "success_praise", null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }, null);
    }

    /**
     * The width is chosen by the number of pictures, each case taking a larger gutter out of
     * Variable.WIDTH. For example, if WIDTH is 1080 and dip2px(34) returns 102, two or more
     * pictures give (1080 - 102) / 3 = 326. A null or empty list gives full width minus 24 dp.
     */
    private int getPicWidth(ArrayList<String> list) {
        if (list != null && list.size() > 0) {
            if (list.size() >= 2) {
                return (Variable.WIDTH - Util.dip2px(34)) / 3;
            } else {
                return (Variable.WIDTH - Util.dip2px(29)) / 2;
            }
        }
        return Variable.WIDTH - Util.dip2px(24);
    }

    /**
     * Thirds are 0.74 of the third width; in the example above, 326 * 0.74 = 241.24 truncates to
     * 241. Every other case is 150 dp.
     */
    private int getPicHeight(ArrayList<String> list) {
        if (list != null && list.size() > 0) {
            if (list.size() >= 2) {
                return (int) (((Variable.WIDTH - Util.dip2px(34)) / 3) * 0.74);
            } else {
                return Util.toDip(150);
            }
        }
        return Util.toDip(150);
    }

    /**
     * 按图片数量获取宽高
     */
    private int getPicWidth(int size) {
        int width;
        if (size == 1) {
            width = Variable.WIDTH - Util.dip2px(24);
        } else if (size == 2) {
            width = (Variable.WIDTH - Util.dip2px(29)) / 2;
        } else {
            width = (Variable.WIDTH - Util.dip2px(34)) / 3;
        }
        return width;
    }

    /**
     * Sizes 1 and 2 share the fixed 150 dp height; every other size uses 0.74 of the third width.
     */
    private int getPicHeigth(int size) {
        int height;
        if (size == 1 || size == 2) {
            height = Util.toDip(150);
        } else {
            height = (int) (((Variable.WIDTH - Util.dip2px(34)) / 3) * 0.74);
        }
        return height;
    }

    /**
     * Holds the row's child views once they are found, and is stored as the row's tag so that
     * recycled rows skip findViewById.
     */
    class ViewHolder {
        CircleImageView contribute_all_head_img;
        TextView contribute_all_name;
        TextView contribute_all_time;
        TextView contribute_all_reply;
        TextView contribute_all_accept;
        TextView contribute_content;
        RelativeLayout contribute_video_layout;
        ImageView contribute_list_vimg, contribute_list_img_1, contribute_list_img_2, contribute_list_img_3;
        TextView contribute_all_tag;
        TextView contribute_all_commentnum;
        LinearLayout contribute_praise_layout;
        ImageView comment_zan_img;
        TextView contribute_all_praisenum;
        ImageView contribute_commentNum_iv;
        TextView contribute_click_num_tv;

        TextView contribute_all_device;
        LinearLayout contribute_location_layout;
        TextView contribute_all_address;
    }

    /**
     * Receives the bean of the row whose avatar was tapped.
     */
    public interface OnUserHeaderClickListener {
        public void onUserClick(ContributeBean bean);
    }

    private OnUserHeaderClickListener onUserClicker;

    public void setOnUserHeaderClickListener(OnUserHeaderClickListener onUserClicker) {
        this.onUserClicker = onUserClicker;
    }
}
