/*
 * Grid adapter that shows one rounded tile for each ImageData in its own copy of material. Each
 * tile takes the width and height given at construction. When the grid holds a single entry, the
 * tile is instead scaled to the image's aspect ratio within those bounds. Tapping a tile titled
 * "video" opens a full-screen video page and passes along the tile's screen position. Any other
 * tap posts a "jumpimageractivity" event for the sign, then opens an image viewer over picsUrlList
 * at the tapped position. material is copied in the constructor, but picsUrlList is kept as the
 * caller's list.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modspotstyle14.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.SpotUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.Map;

/**
 * 直播九宫格图片布局
 */

public class ModSpotStyle14DetailLivePicGridAdapter extends BaseAdapter {
    private Context mContext;
    private String sign;
    private int width;
    private int height;
    /**
     * Replaced by the caller's list in the constructor; the viewer gets this list together with a
     * position that indexes material, so the two are expected to line up by index.
     */
    private ArrayList<String> picsUrlList = new ArrayList<>();
    private ArrayList<ImageData> material = new ArrayList<>();
    /**
     * Read from the module's attrs/ignoreImageHeight setting; it only matters for a lone video
     * tile, which is then loaded by width alone.
     */
    private boolean ignoreImageHeight = false;

    public ModSpotStyle14DetailLivePicGridAdapter(Context context, String sign, ArrayList<String> picsUrlList, ArrayList<ImageData> material, int width, int height) {
        mContext = context;
        this.sign = sign;
        this.picsUrlList = picsUrlList;
        // addAll copies the entries, so later changes to the caller's list do not change getCount;
        // a null material argument throws here.
        this.material.addAll(material);
        this.width = width;
        this.height = height;

        // With no config map for this sign, ignoreImageHeight stays false.
        Map<String, String> map = ConfigureUtils.getModuleData(sign);
        if (map != null) {
            ignoreImageHeight = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(map, "attrs/ignoreImageHeight", "0")); //隐藏了高度，不参与布局运算
        }
    }

    @Override
    public int getCount() {
        return material.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent; the ViewHolder set as the tag is what lets recycled views
            // skip the findViewById lookups.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.spot14_detail1_live_item_img_layout, null);
            holder.imageView = convertView.findViewById(R.id.spot11_detail1_live_item_img);
            holder.videoSign = convertView.findViewById(R.id.spot11_detail1_live_item_video_sign);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ImageData imageData = material.get(position);
        if (imageData != null) {
            if (TextUtils.equals(imageData.getTitle(), "video")) {
                holder.videoSign.setVisibility(View.VISIBLE);
            } else {
                holder.videoSign.setVisibility(View.GONE);
            }

            // The cast only holds if the image view sits directly inside a RelativeLayout in the
            // item layout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.imageView.getLayoutParams();
            // Example with bounds 300x200: a 1000x500 image is wider, so it becomes 300x150; a
            // 400x800 image becomes 100x200; a square image takes the height branch; if both sizes
            // are 0, the full 300x200 is kept.
            if (getCount() == 1) { //按比例，不裁剪
                int showWidth = width;
                int showHeight = height;

                float oldWidth = imageData.getWidth();
                float oldHeight = imageData.getHeight();
                if (oldHeight > 0 && oldHeight >= oldWidth) { //以高为比例，高填充满，宽按比例
                    showHeight = height;
                    showWidth = (int) (oldWidth * (float) showHeight / (float) oldHeight);
                } else if (oldWidth > 0 && oldWidth > oldHeight) { //以宽为比例，宽填充满，高按比例
                    showWidth = width;
                    showHeight = (int) (oldHeight * (float) showWidth / (float) oldWidth);
                }
                layoutParams.width = showWidth;
                layoutParams.height = showHeight;
                holder.imageView.setLayoutParams(layoutParams);
                holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                // A video tile with ignoreImageHeight set is loaded by width only, so its height
                // follows the picture instead of showHeight.
                if (TextUtils.equals(imageData.getTitle(), "video") && ignoreImageHeight) { //视频直接比例拉伸
                    SpotUtil.loadImageIgnoreHeight(mContext, imageData, holder.imageView, showWidth, ImageLoaderUtil.loading_400);
                } else {
                    SpotUtil.loadImage(mContext, imageData, holder.imageView, showWidth, showHeight, ImageLoaderUtil.loading_400);
                }
            } else { //裁剪填充
                layoutParams.width = width;
                layoutParams.height = height;
                holder.imageView.setLayoutParams(layoutParams);
                holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                SpotUtil.loadImage(mContext, imageData, holder.imageView, width, height, ImageLoaderUtil.loading_400);
            }

        }

        // A new listener is set on every bind, so a recycled view acts on the current position's
        // imageData.
        holder.imageView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                if (TextUtils.equals(imageData.getTitle(), "video")) {
                    String url = imageData.getUrl();
                    String picUrl = imageData.getContent();
                    //跳转到视频全屏播放界面
                    try {
                        // The bundle carries the tile's screen position plus the adapter's width
                        // and height, all as strings, not the scaled size of a single tile.
                        int[] location = new int[2];
                        holder.imageView.getLocationOnScreen(location);
                        int x = location[0]; // 获取组件当前位置的横坐标
                        int y = location[1]; // 获取组件当前位置的纵坐标

                        Bundle bundle = new Bundle();
                        bundle.putString("left", String.valueOf(x));
                        bundle.putString("top", String.valueOf(y));
                        bundle.putString("width", String.valueOf(width));
                        bundle.putString("height", String.valueOf(height));
                        bundle.putString("isvideo", "true");
                        // The item's content is sent under "url" and its url under "pic_url".
                        bundle.putString("url", picUrl);
                        bundle.putString("pic_url", url);
                        Go2Util.startDetailActivity(mContext, "", "VideoFullPlay", null, bundle);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // The event is posted before the viewer is opened.
                    EventUtil.getInstance().post(sign, "jumpimageractivity", true);

                    String[] urls = new String[picsUrlList.size()];
                    picsUrlList.toArray(urls);
                    Bundle bundle = new Bundle();
                    bundle.putStringArray("urls", urls);
                    bundle.putInt("position", position);
                    bundle.putBoolean("noWifiShowPic", true);
                    Go2Util.goTo(mContext, Go2Util.join(sign, "ImageViewer", null), null, null, bundle);
                }
            }
        });
        return convertView;
    }

    public class ViewHolder {
        RoundedImageView imageView;
        ImageView videoSign;
    }
}
