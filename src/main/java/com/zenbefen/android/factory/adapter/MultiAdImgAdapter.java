/*
 * Serves the launcher ad pages to a ViewPager, one page per LauncherAdBean. instantiateItem
 * creates a new full-size, center-cropped ImageView for each page, adds it to the container and
 * returns it as the page key. Because the key is the view itself, isViewFromObject compares by
 * identity and destroyItem just removes that view. Images are loaded with Glide, and taps go to
 * the listener given at construction.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.zenbefen.android.factory.bean.CustomAdBean;
import com.zenbefen.android.factory.bean.LauncherAdBean;

import java.io.File;
import java.util.ArrayList;

/**
 * 启动页多图广告
 * One full screen image per launcher ad. The welcome page downloads every image first and stores
 * the local path in the bean (adLocalImg); the page shows that file, or the image url when there
 * is no local file. A tap reports the ad of the same position (adBeans runs parallel to the
 * image list).
 */
public class MultiAdImgAdapter extends PagerAdapter {

    private final Context mContext;
    private final ArrayList<LauncherAdBean> mImgList;
    private final ArrayList<CustomAdBean> mAdBeans;
    private final OnMutliAdImageClickListener mListener;

    public MultiAdImgAdapter(Context context, ArrayList<LauncherAdBean> imgList, ArrayList<CustomAdBean> adBeans,
                             OnMutliAdImageClickListener listener) {
        this.mContext = context;
        // A null image list is replaced with an empty one, so getCount returns 0 and no page is
        // built.
        this.mImgList = imgList != null ? imgList : new ArrayList<LauncherAdBean>();
        this.mAdBeans = adBeans;
        this.mListener = listener;
    }

    @Override
    public int getCount() {
        return mImgList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        LauncherAdBean bean = mImgList.get(position);
        String localImg = bean.getAdLocalImg();
        // The local copy is used only if its path is set and the file is still on disk. Otherwise
        // the remote url is tried, and with neither the page stays blank.
        if (!TextUtils.isEmpty(localImg) && new File(localImg).exists()) {
            Glide.with(mContext).load(new File(localImg)).into(imageView);
        } else if (!TextUtils.isEmpty(bean.getAdImg())) {
            Glide.with(mContext).load(bean.getAdImg()).into(imageView);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap is dropped when no listener or ad list was given, or when the ad list is
                // shorter than the image list. For example, with 3 images and 2 ads, tapping the
                // third page does nothing.
                if (mListener != null && mAdBeans != null && position < mAdBeans.size()) {
                    mListener.onMutliAdImageClick(mAdBeans.get(position));
                }
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    public interface OnMutliAdImageClickListener {
        void onMutliAdImageClick(CustomAdBean bean);
    }
}
