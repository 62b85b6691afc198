/*
 * Binds HotShotDataBean entries from the inherited items list into cells of a two-column waterfall
 * list. Each cell shows the author, a formatted creation date, an optional title, an avatar, click
 * and comment counts, and either a video cover with a centred play button or a plain picture.
 * getView inflates the layout only for a fresh cell, caches its child views in a ViewHolder kept
 * as the view's tag, and rebinds every field on each call. Picture heights follow the source
 * aspect ratio at column width, capped at 1.2 times that width. A tap opens the detail page for
 * the bean's id, routed through sign.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.HotShotDataBean;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.modhotshotstyle1.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.HotShotCommonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.ArrayList;
import java.util.Map;

public class HotShotWaterFallAdapter extends DataListAdapter {

    /**
     * Tallest picture allowed, indexpic_w * 1.2; e.g. a 498px column caps pictures at 597px.
     */
    protected int max_h;
    /**
     * Column width: half of the screen width minus 28dp; with WIDTH 1080 and dip2px(28) = 84 this
     * is (1080 - 84) * 0.5 = 498.
     */
    protected int indexpic_w;
    /**
     * Square avatar side, 6.25% of the screen width; 1080 gives 67 after truncation.
     */
    protected int avatar_w;
    /**
     * Module sign, joined with the detail page name when a cell is tapped.
     */
    private String sign;
    private Context mContext;
    private LayoutInflater mInflater;

    public HotShotWaterFallAdapter(Context context, Map<String, String> module_data, String sign) {
        super();

        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        this.sign = sign;

        avatar_w = (int) (Variable.WIDTH * 0.0625);
        indexpic_w = (int) ((Variable.WIDTH - Util.dip2px(28)) * 0.5);
        max_h = (int) (indexpic_w * 1.2);

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void appendData(ArrayList list) {
        super.appendData(list);
    }

    @Override
    public void clearData() {
        super.clearData();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {

        ViewHolder holder = null;
        // Each entry must be a HotShotDataBean, or this cast throws ClassCastException.
        final HotShotDataBean bean = (HotShotDataBean) items.get(position);
        // Only a cell with no view to reuse is inflated; a recycled cell keeps its holder and is
        // fully rebound below.
        if (convertView == null) {

            convertView = mInflater.inflate(R.layout.hotshot_index_waterfall_item, null);
            holder = new ViewHolder();
            holder.index_waterfall_ll = (LinearLayout) convertView.findViewById(R.id.index_waterfall_ll);
            holder.index_waterfall_image_rl = (RelativeLayout) convertView.findViewById(R.id.index_waterfall_image_rl);
            holder.index_waterfall_video_rl = (RelativeLayout) convertView.findViewById(R.id.index_waterfall_video_rl);
            holder.index_waterfall_videoPlay_iv = (ImageView) convertView.findViewById(R.id.index_waterfall_videoPlay_iv);
            holder.index_waterfall_video_iv = (ImageView) convertView.findViewById(R.id.index_waterfall_video_iv);
            holder.index_waterfall_image = (ImageView) convertView.findViewById(R.id.index_waterfall_image);
            holder.index_waterfall_brief_tv = (TextView) convertView.findViewById(R.id.index_waterfall_brief_tv);
            holder.index_waterfall_praise_tv = (TextView) convertView.findViewById(R.id.index_waterfall_praise_tv);
            holder.index_waterfall_comment_tv = (TextView) convertView.findViewById(R.id.index_waterfall_comment_tv);
            holder.index_waterfall_time_tv = (TextView) convertView.findViewById(R.id.index_waterfall_time_tv);
            holder.index_waterfall_line_v = convertView.findViewById(R.id.index_waterfall_line_v);
            holder.index_waterfall_head_img = (ImageView) convertView.findViewById(R.id.index_waterfall_head_img);
            holder.index_waterfall_name_tv = (TextView) convertView.findViewById(R.id.index_waterfall_name_tv);

            // The tag carries the holder, so reused cells skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each optional view is null-checked, so the layout can leave it out without a crash.
        if (holder.index_waterfall_name_tv != null) {
            holder.index_waterfall_name_tv.setText(bean.getUsername());
        }
        if (holder.index_waterfall_time_tv != null) {
            holder.index_waterfall_time_tv.setText(getFormatTime(bean.getCreate_time()));
        }
        if (holder.index_waterfall_brief_tv != null) {
            if (!TextUtils.isEmpty(bean.getTitle())) {
                holder.index_waterfall_brief_tv.setVisibility(View.VISIBLE);
                holder.index_waterfall_brief_tv.setText(bean.getTitle());
            } else {
                // GONE rather than INVISIBLE, so an untitled cell takes no space for the title.
                holder.index_waterfall_brief_tv.setVisibility(View.GONE);
            }
        }

        if (holder.index_waterfall_head_img != null) {
            // Forces the avatar to the square avatar_w size before loading, so the request matches
            // the view.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(avatar_w, avatar_w);
            holder.index_waterfall_head_img.setLayoutParams(params);
            ImageData imageData = bean.getAvatar();
            HotShotCommonUtil.loadImage(mContext, imageData, holder.index_waterfall_head_img, avatar_w, avatar_w, R.drawable.hotshot_default_user_2x);
        }
        if (holder.index_waterfall_praise_tv != null) {
            // An empty or null count is shown as "0".
            holder.index_waterfall_praise_tv.setText(TextUtils.isEmpty(bean.getClick_num()) ? "0" : bean.getClick_num());
        }
        if (holder.index_waterfall_comment_tv != null) {
            holder.index_waterfall_comment_tv.setText(TextUtils.isEmpty(bean.getComment_num()) ? "0" : bean.getComment_num());
        }

        boolean isVideo = false;
        // Only the exact string "1" selects the video layout; any other value, null included,
        // falls through to the picture path.
        if (TextUtils.equals(bean.getHasVideo(), "1")) {
            isVideo = true;
            ImageData imageData = bean.getVideoImg();
            float imgH = 0f;
            if (imageData != null) {
                if (imageData.getWidth() > 0) {
                    // Scales the source height to the column width; a 1000x1500 cover in a 498px
                    // column gives 747, which is over 597, so it is capped and centre-cropped; a
                    // 1000x500 cover gives 249.
                    imgH = (float) indexpic_w / imageData.getWidth() * imageData.getHeight();
                    if (imgH > max_h) {
                        imgH = max_h;
                        holder.index_waterfall_video_iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                }

            }
            // With no image data, a width of 0 or a height of 0, a 4:3 box is used instead; 498 *
            // 0.75 gives 373.
            if (imgH == 0) {
                imgH = (int) (indexpic_w * 0.75);
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(indexpic_w, (int) imgH);
            holder.index_waterfall_video_iv.setLayoutParams(params);

            HotShotCommonUtil.loadImage(mContext, imageData, holder.index_waterfall_video_iv, indexpic_w, (int) imgH, R.drawable.default_logo_50);

            //播放按钮固定大小并居中
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.index_waterfall_videoPlay_iv.getLayoutParams();
            // The layout's existing params are edited in place so the other XML rules are kept,
            // then set back so the new size and centring take effect.
            layoutParams.width = Util.toDip(30);
            layoutParams.height = Util.toDip(30);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            holder.index_waterfall_videoPlay_iv.setLayoutParams(layoutParams);

            // Only one container is visible after binding; in the else branch both are hidden
            // first, and the !isVideo block then shows the picture container.
            Util.setVisibility(holder.index_waterfall_image_rl, View.GONE);
            Util.setVisibility(holder.index_waterfall_video_rl, View.VISIBLE);

        } else {
            Util.setVisibility(holder.index_waterfall_image_rl, View.GONE);
            Util.setVisibility(holder.index_waterfall_video_rl, View.GONE);
        }

        // The picture path repeats the video sizing rules using index_pic and the plain image
        // view.
        if (!isVideo) {
            ImageData imageData = bean.getIndex_pic();
            float imgH = 0f;
            if (imageData != null) {
                if (imageData.getWidth() > 0) {
                    imgH = (float) indexpic_w / imageData.getWidth() * imageData.getHeight();
                    if (imgH > max_h) {
                        imgH = max_h;
                        holder.index_waterfall_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                }

            }
            if (imgH == 0) {
                imgH = (int) (indexpic_w * 0.75);
            }

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(indexpic_w, (int) imgH);
            holder.index_waterfall_image.setLayoutParams(params);

            HotShotCommonUtil.loadImage(mContext, imageData, holder.index_waterfall_image, indexpic_w, (int) imgH, R.drawable.default_logo_50);

            Util.setVisibility(holder.index_waterfall_video_rl, View.GONE);
            Util.setVisibility(holder.index_waterfall_image_rl, View.VISIBLE);

        }

        // A new listener is attached on every bind and captures that bind's bean, so a recycled
        // cell opens the entry it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();

                bundle.putString("id", bean.getId());
                // The id goes to the detail page in a Bundle, and the route is built from sign and
                // the detail page name.
                Go2Util.goTo(mContext, Go2Util.join(sign, "ModHotShotStyle1Detail1", null), "", "", bundle);

            }
        });
        return convertView;
    }


    /**
     * Turns a seconds timestamp string into a date: appending "000" gives milliseconds, so
     * "1500000000" becomes 1500000000000. Non-numeric input, and null, which becomes "null000",
     * throws NumberFormatException and is returned unchanged.
     */
    protected String getFormatTime(String publish_time) {
        try {

            long stamp = Long.parseLong(publish_time + "000");
            return DataConvertUtil.getRefrshTime(stamp, "yyyy-MM-dd");
        } catch (NumberFormatException e) {
        }

        return publish_time;
    }

    class ViewHolder {
        LinearLayout index_waterfall_ll;
        RelativeLayout index_waterfall_image_rl;
        RelativeLayout index_waterfall_video_rl;
        ImageView index_waterfall_video_iv;
        ImageView index_waterfall_videoPlay_iv;
        ImageView index_waterfall_image;
        TextView index_waterfall_brief_tv;
        TextView index_waterfall_praise_tv;
        TextView index_waterfall_comment_tv;
        TextView index_waterfall_time_tv;
        TextView index_waterfall_name_tv;
        ImageView index_waterfall_head_img;
        View index_waterfall_line_v;
    }
}
