/*
 * Image picker that scans the DCIM folder and its non-hidden subfolders and shows every JPG, JPEG
 * or PNG in a grid, newest first. The user can toggle up to imageMaxNum images. The selection
 * lives in the selected list, which the grid adapter reads to draw check marks and edits on each
 * tap. goNext either hands the selection to the filter viewer in a bundle and leaves this page
 * open, or appends it to CameraConfig.allPictures, opens the configured next page and closes this
 * one.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.constants.CameraConfig;
import com.zenbefen.android.factory.modhotshotstyle1.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.util.CustomToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 选图页 (Go2Util.goCamera 打开): 列出相册 (DCIM) 里的图片, 最多选 camera_image_max_num 张.
 * "下一步": 带滤镜时进入 HotShotImageViewer 预览、加滤镜; 否则把选中的图片放进 CameraConfig.allPictures,
 * 打开 camera_next_className 指定的页面. 预览页完成后用 instance 关掉本页.
 */
public class CameraActivity extends BaseSimpleActivity {
    /**
     * Set in onCreate. onDestroy clears it only if it still points to this page, so an older
     * picker that finishes does not unset a newer one.
     */
    public static CameraActivity instance;

    /**
     * Menu id matched in onMenuClick. Other ids go to the base class.
     */
    private static final int MENU_NEXT = 21;

    private List<String> pictures = new ArrayList<>();
    private ArrayList<String> selected = new ArrayList<>();
    private int imageMaxNum;
    private boolean withFilter;
    private String nextClassName;
    private GridView gridView;
    private PictureAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.camera_pick_layout);
        // The defaults are 9 images and no filter when the opener does not set them.
        imageMaxNum = bundle.getInt(CameraConfig.camera_image_max_num, 9);
        withFilter = bundle.getBoolean(CameraConfig.camera_with_filter, false);
        nextClassName = bundle.getString(CameraConfig.camera_next_className);
        actionBar.setTitle("选择图片");
        TextView next = Util.getNewTextView(mContext);
        next.setText("下一步");
        next.setTextSize(15);
        actionBar.addMenu(MENU_NEXT, next, false);

        gridView = (GridView) findViewById(R.id.camera_pick_grid);
        adapter = new PictureAdapter();
        gridView.setAdapter(adapter);
        // Hidden until the scan finishes. loadPictures shows it again when nothing is found.
        Util.setVisibility(findViewById(R.id.camera_pick_empty), View.GONE);
        loadPictures();
    }

    /**
     * 相册里的图片, 新的在前
     */
    private void loadPictures() {
        pictures.clear();
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // This listing only checks that DCIM can be read. collectFiles lists it again to walk the
        // tree.
        File[] files = dir.listFiles();
        if (files != null) {
            List<File> list = new ArrayList<>();
            collectFiles(dir, list);
            // Sorting by lastModified in descending order, before filtering, puts the newest
            // images first. Ties keep their relative order because Collections.sort is stable.
            Collections.sort(list, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    return Long.compare(b.lastModified(), a.lastModified());
                }
            });
            for (File f : list) {
                String name = f.getName().toLowerCase();
                // isFile drops the hidden directories that collectFiles added. Lower-casing the
                // name lets .JPG match as well.
                if (f.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))) {
                    pictures.add(f.getAbsolutePath());
                }
            }
        }
        Util.setVisibility(findViewById(R.id.camera_pick_empty), pictures.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    private void collectFiles(File dir, List<File> out) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            // 隐藏目录 (如 .thumbnails 里的缩略图) 不算相册
            if (f.isDirectory() && !f.isHidden()) {
                collectFiles(f, out);
            } else {
                // Hidden directories also end up here, without being walked.
                out.add(f);
            }
        }
    }

    @Override
    public void onMenuClick(int id, View view) {
        if (id == MENU_NEXT) {
            goNext();
        } else {
            super.onMenuClick(id, view);
        }
    }

    private void goNext() {
        // An empty selection stops here with a hint, so neither next page receives an empty list.
        if (selected.isEmpty()) {
            CustomToast.showToast(mContext, "请选择图片", 0);
            return;
        }
        if (withFilter) {
            Bundle b = new Bundle();
            // A copy is passed, so later taps on this page cannot change the viewer's list.
            // Position 0 opens the first selected image.
            b.putStringArrayList("pics_list", new ArrayList<>(selected));
            b.putInt("position", 0);
            Go2Util.goTo(mContext, Go2Util.join(sign, "HotShotImageViewer", null), "", "", b);
        } else {
            // Appended, not replaced, so images already in allPictures stay ahead of the new ones.
            CameraConfig.allPictures.addAll(selected);
            Go2Util.goTo(mContext, Go2Util.join(sign, nextClassName, null), "", "", null);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    private class PictureAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return pictures.size();
        }

        @Override
        public Object getItem(int position) {
            return pictures.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.camera_pick_item, parent, false);
            }
            final String path = pictures.get(position);
            ImageView image = (ImageView) convertView.findViewById(R.id.camera_pick_item_image);
            ImageLoaderUtil.loadingImg(mContext, new File(path), image, ImageLoaderUtil.loading_50);
            // Membership is checked by path, so the check mark follows the image even when a
            // recycled cell shows another position.
            Util.setVisibility(convertView.findViewById(R.id.camera_pick_item_check), selected.contains(path) ? View.VISIBLE : View.GONE);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap deselects a selected image, refuses with a toast at the limit, and
                    // otherwise adds the image. For example, with the default 9 and nine already
                    // chosen, a tenth tap only shows the toast.
                    if (selected.contains(path)) {
                        selected.remove(path);
                    } else if (selected.size() >= imageMaxNum) {
                        CustomToast.showToast(mContext, "最多选择" + imageMaxNum + "张图片", 0);
                    } else {
                        selected.add(path);
                    }
                    // Redraws the whole grid so the check marks stay in step with selected.
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }
    }
}
