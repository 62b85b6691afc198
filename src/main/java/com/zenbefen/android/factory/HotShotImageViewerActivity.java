/*
 * Shows a set of picture paths so the user can pick one at a time from a top thumbnail strip and
 * apply one of nine tone-curve filters from a bottom strip, then writes the filtered pictures to
 * disk and passes the list on to the edit screen. Thumbnails are decoded once at startup. Each
 * time the selected picture changes, the bottom strip is rebuilt by running every curve over that
 * picture's thumbnail through getAVC. Picking a filter records the choice in mapFilterIndex and
 * renders the full-size picture in a background task, which stores the result in mapFilterBit
 * keyed by picture index. The next button merges picsList into the shared CameraConfig.allPictures
 * list, saves each picture present in mapFilterBit as a JPEG, swaps each saved path into its slot
 * and opens the edit screen once the last save finishes.
 */
package com.zenbefen.android.factory;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.constants.CameraConfig;
import com.zenbefen.android.factory.images.Bimp;
import com.zenbefen.android.factory.modhotshotstyle1.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.HotShotFilterUtil;
import com.zenbefen.android.factory.util.HotShotViewUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.bitmap.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;

@SuppressLint("NewApi")
public class HotShotImageViewerActivity extends BaseSimpleActivity{
	private ImageView preview_main_iv;
	private TextView preview_cancel_tv;
	private LinearLayout preview_next_ll;
	private View top_divider;
	private HorizontalScrollView preview_pics_top_horlayout;
	private LinearLayout preview_pics_top_inner_ll;
	private RelativeLayout preview_filter_rl;
	private TextView preview_pics_filter_tv;
	private HorizontalScrollView preview_pics_bottom_horlayout;
	private LinearLayout preview_filter_bottom_inner_ll;
	
	/**
	 * Thumbnails 60dp wide, decoded from picsList in the same order with one entry per path, so
	 * index i here is picture i.
	 */
	private List<Bitmap> commonBimp = new ArrayList<>();
	/**
	 * Filtered copies of the selected picture's thumbnail, rebuilt with the bottom strip; entry i
	 * is filter i, and a bottom click copies it onto the top thumbnail.
	 */
	private List<Bitmap> sBimp_filter=new ArrayList<>();
	/**
	 * Full-size filtered bitmaps keyed by the picture index as a string ("0", "1", ...); only
	 * pictures the user has filtered get an entry, and only those are written to disk on next.
	 */
	private Map<String, Bitmap> mapFilterBit=new HashMap<>();
	/**
	 * Maps picture index to chosen filter position; every picture starts at 0, and the bottom
	 * strip outlines the entry stored here for topIndex.
	 */
	private Map<Integer, Integer> mapFilterIndex=new HashMap<>();
	
	private List<String> picsList=new ArrayList<>();
	/**
	 * Index into picsList of the picture shown large; starts from the "position" extra.
	 */
	private int topIndex=0;
	/**
	 * From the "clearContainer" extra: when true, next replaces CameraConfig.allPictures with
	 * picsList instead of appending to it.
	 */
	private boolean isClear=false;
	/**
	 * Filter position last picked; a picture switch resets it to -1 so the first filter tap on the
	 * new picture is not ignored as a repeat.
	 */
	private int bottomIndex=0;
	/**
	 * Display names, parallel by index to fiterSigns, which hold the raw resource names of the
	 * tone-curve files.
	 */
	private List<String> fiterNames=new ArrayList<>();
	private List<String> fiterSigns=new ArrayList<>();
	private Dialog dialog=null;
	private GPUImageToneCurveFilter filter;
	
	private List<ImageView> topImageViewList=new ArrayList<>();
	private List<RelativeLayout> filter_item_cover_rls=new ArrayList<>();
	private List<RelativeLayout> filter_item_iv_border_rls=new ArrayList<>();
	/**
	 * Size of CameraConfig.allPictures before picsList was appended, so picture i sits at
	 * base_count + i in that list; with 3 earlier pictures and i = 1, that is slot 4.
	 */
	private int base_count=0;
	private boolean isLast=false;
	/**
	 * Count of MySavePic tasks started but not yet finished; the last one to finish sees zero.
	 */
	private int pendingSaves=0;
	private String Ppath = Variable.FILE_PATH + "filterImage/";
	/**
	 * Bumped on each save and appended to the timestamp, so two saves in the same millisecond
	 * still get different file names.
	 */
	private int fileIndex=0;
	/**
	 * Target slot for the next MySavePic task, which copies it when it is constructed.
	 */
	private int picIndex=0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotshot_image_preview_layout);
		initViews();
		actionBar.setHide_actionBar(true);
		actionBar.setVisibility(View.GONE);
		topIndex=bundle.getInt("position",0);
		isClear=bundle.getBoolean("clearContainer",false);
		// If "pics_list" is missing, picsList becomes null; initPicList then adds nothing and both
		// strips stay empty.
		picsList=bundle.getStringArrayList("pics_list");
		
		// Creates the output folder for saved JPEGs; mkdir makes only the last level, so
		// Variable.FILE_PATH must already exist.
		File f = new File(Ppath);
		if (!f.exists()) {
			f.mkdir();
		}
		
		filter=new GPUImageToneCurveFilter();
		// initPicList must run before initDatas, which sizes mapFilterIndex and both strips from
		// commonBimp.
		initPicList();
		initDatas();
		setListener();
	}
	
	private void initViews() {
		preview_main_iv = (ImageView)findViewById(R.id.preview_main_iv);
		preview_cancel_tv = (TextView)findViewById(R.id.preview_cancel_tv);
		preview_next_ll = (LinearLayout)findViewById(R.id.preview_next_ll);
		top_divider = findViewById(R.id.top_divider);
		preview_pics_top_horlayout = (HorizontalScrollView)findViewById(R.id.preview_pics_top_horlayout);
		preview_pics_top_inner_ll = (LinearLayout)findViewById(R.id.preview_pics_top_inner_ll);
		preview_filter_rl = (RelativeLayout)findViewById(R.id.preview_filter_rl);
		preview_pics_filter_tv = (TextView)findViewById(R.id.preview_pics_filter_tv);
		preview_pics_bottom_horlayout = (HorizontalScrollView)findViewById(R.id.preview_pics_bottom_horlayout);
		preview_filter_bottom_inner_ll = (LinearLayout)findViewById(R.id.preview_filter_bottom_inner_ll);
	}
	
	private void initPicList(){
		if(picsList != null && picsList.size() > 0){
			for(int i = 0; i < picsList.size(); i ++){
				// Decodes each path scaled to a width of 60dp, for the strip thumbnails and the
				// filter previews.
				Bitmap bank = HotShotFilterUtil.getBitmapByWidth(picsList.get(i), Util.dip2px(60), 0); 
				commonBimp.add(bank);
			}
		}
	}
	
	private void setListener(){
		preview_cancel_tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		preview_next_ll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Closes the camera screen first, whichever branch follows.
				if (CameraActivity.instance!=null) {
					CameraActivity.instance.finish();
				}
				// Branches on whether any picture has a filtered bitmap waiting to be saved.
				if(mapFilterBit.size()>0){
					dialog=HotShotViewUtil.showProgress(mContext,false);
					// Replace mode: the shared list becomes picsList itself, so the filtered slots
					// start at 0.
					if (isClear) {
						CameraConfig.allPictures.clear();
						CameraConfig.allPictures=picsList;
						base_count=0;
					}else {
						// Append mode: records where picsList starts before its paths are added.
						base_count=CameraConfig.allPictures.size();
						Bimp.selectBitmap.clear();
						for (int i = 0; i < picsList.size(); i++) {
							CameraConfig.allPictures.add(picsList.get(i));
						}
					}
					// Each filtered picture gets its own save task; picIndex is set just before
					// each task is built because the task reads it at construction.
					for (int i = 0; i < picsList.size(); i++) {
						if (i==picsList.size()-1) {
							isLast=true;
						}
						if(mapFilterBit.get(""+i)!=null){
							Bitmap b=mapFilterBit.get(""+i);
							picIndex=base_count+i;
							pendingSaves++;
							new MySavePic().execute(b);
						}
					}
				}else {
					//没有编辑任何图片,直接进入下一步
					if (isClear) {
						// Replace mode with no edits: the shared list is left as it was, and the
						// screen just closes.
						finish();
					}else{
						Bimp.selectBitmap.clear();
						for (int i = 0; i < picsList.size(); i++) {
							CameraConfig.allPictures.add(picsList.get(i));
						}
						// Opens the edit screen only if there is a video or at least one picture
						// to edit.
						if(!TextUtils.isEmpty(CameraConfig.video_url) || CameraConfig.allPictures.size() > 0){
							Go2Util.goTo(mContext,Go2Util.join(sign, "ModHotShotStyle1Edit", null), "", "",null);
						}
					}
				}
			}
		});
	}
	
	private void initDatas() {
		// Nine names and nine signs; position i in either list is the same filter, and position 0
		// is the default for every picture.
		fiterNames.add("原图");
		fiterNames.add("优格");
		fiterNames.add("旧时光");
		fiterNames.add("午茶");
		fiterNames.add("冷调");
		fiterNames.add("复古");
		fiterNames.add("上野");
		fiterNames.add("云端");
		fiterNames.add("经典");
		
		fiterSigns.add("h_01_yuantu");
		fiterSigns.add("h_02_youge");
		fiterSigns.add("h_03_jiushiguang");
		fiterSigns.add("h_04_wucha");
		fiterSigns.add("h_05_lengdiao");
		fiterSigns.add("h_06_fugu");
		fiterSigns.add("h_07_shangye");
		fiterSigns.add("h_08_yunduan");
		fiterSigns.add("h_09_jingdian");
		
		if(commonBimp != null && commonBimp.size() > 0){
			int length=commonBimp.size();
			for (int i = 0; i < length; i++) {
				mapFilterIndex.put(i,0);
			}
		}
		
		if(commonBimp != null && commonBimp.size() > 0){
			addImages2TopHorlayout(commonBimp);
		}
		if(fiterSigns !=null && fiterSigns.size() > 0){
			// Builds the filter strip from the starting picture's thumbnail.
			addImages2BottomHorlayout(topIndex);
		}
	}
	
	/** 添加图片布局到Top水平布局 */
	private void addImages2TopHorlayout(List<Bitmap> mTitles){
		if(mTitles.size()>0){
			// The large view gets a fresh full-size decode of the selected path, not the
			// thumbnail.
			preview_main_iv.setImageBitmap(ImageUtils.getBitMapFromFile(picsList.get(topIndex)));
			for(int i = 0; i < mTitles.size(); i++){
				addImages2TopHorlayout(mTitles.get(i), i);
			}
		}
	}
	
	private void addImages2BottomHorlayout(int index){
		// Runs again on every picture switch, so the old filter views are dropped first.
		if (preview_filter_bottom_inner_ll.getChildCount()>0) {
			preview_filter_bottom_inner_ll.removeAllViews();
		}
		if (fiterSigns.size()>0 && commonBimp.size()>0) {
			int total=commonBimp.size();
			// An out-of-range index falls back to the first picture.
			if (index>=total) {
				index=0;
			}
			Bitmap bk=commonBimp.get(index);
			sBimp_filter.clear();
			
			for (int i = 0; i < fiterSigns.size(); i++) {
				addImages2BottomHorlayout(bk, fiterSigns.get(i), i);
			}
		}
	}
	
	private void addImages2TopHorlayout(Bitmap bk, final int position){
		// A null thumbnail adds no view to the strip.
		if(bk == null)return;
		View view = LayoutInflater.from(mContext).inflate(R.layout.hotshot_image_filter_item_layout, null);
		ImageView iv = (ImageView)view.findViewById(R.id.filter_item_iv);
		RelativeLayout cover_rl = (RelativeLayout)view.findViewById(R.id.filter_item_cover_rl);
		iv.setImageBitmap(bk);
		
		topImageViewList.add(iv);
		filter_item_cover_rls.add(cover_rl);
		
		// Every thumbnail except the selected one has its cover shown.
		if(position == topIndex){
			Util.setVisibility(cover_rl, View.GONE);
		}else{
			Util.setVisibility(cover_rl, View.VISIBLE);
		}
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Repeat taps on the current picture do nothing.
				if(topIndex == position){
					return;
				}
				//让之前的显示黑色背景,点击后的背景取消显示
				if(filter_item_cover_rls.size() > 0 ){
					// Covers the previous picture's thumbnail again before moving the selection.
					Util.setVisibility(filter_item_cover_rls.get(topIndex), View.VISIBLE);
				}
				bottomIndex=-1;
				topIndex = position;
				Util.setVisibility(filter_item_cover_rls.get(topIndex), View.GONE);
				// Shows the filtered bitmap if this picture has one; otherwise decodes the
				// original file again.
				if (mapFilterBit.get(topIndex+"")!=null) {
					preview_main_iv.setImageBitmap(mapFilterBit.get(topIndex+""));
				}else {
					preview_main_iv.setImageBitmap(ImageUtils.getBitMapFromFile(picsList.get(topIndex)));
				}
				addImages2BottomHorlayout(position);
			}
		});
		
		preview_pics_top_inner_ll.addView(view);
	}
	
	
	private void addImages2BottomHorlayout(Bitmap bk, String filterSign, final int position){
		View view = LayoutInflater.from(mContext).inflate(R.layout.hotshot_image_filter_item_layout, null);
		RelativeLayout cover_rl = (RelativeLayout)view.findViewById(R.id.filter_item_cover_rl);
		final RelativeLayout filter_item_iv_border_rl = (RelativeLayout)view.findViewById(R.id.filter_item_iv_border_rl);
		
		ImageView iv = (ImageView)view.findViewById(R.id.filter_item_iv);
		TextView tv = (TextView)view.findViewById(R.id.filter_item_tv);
		tv.setText(fiterNames.get(position));
		
		Util.setVisibility(cover_rl, View.GONE);
		Util.setVisibility(tv, View.VISIBLE);
		
		// Renders this filter on the thumbnail synchronously, so building the strip runs all nine
		// curves on the main thread.
		Bitmap filterBitmap = getAVC(filterSign, bk);
		iv.setImageBitmap(filterBitmap);
		sBimp_filter.add(filterBitmap);
		
		filter_item_iv_border_rls.add(filter_item_iv_border_rl);
		// Outlines only the filter already chosen for the selected picture, so switching back to a
		// picture restores its outline.
		int curruntIndex=mapFilterIndex.get(topIndex);
		if (curruntIndex==position) {
			Util.setVisibility(filter_item_iv_border_rl, View.VISIBLE);
		}else {
			Util.setVisibility(filter_item_iv_border_rl, View.GONE);
		}
		
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A second tap on the chosen filter is ignored, and no progress dialog appears.
				if(bottomIndex == position) 
					return;
				
				// The dialog stays up until SavePic2Map finishes and dismisses it.
				dialog=HotShotViewUtil.showProgress(mContext,false);
				
				bottomIndex = position;
				if (bottomIndex>=sBimp_filter.size()) {
					bottomIndex=0;
				}
				// The top thumbnail shows the filter at once, using the preview rendered while the
				// strip was built.
				topImageViewList.get(topIndex).setImageBitmap(sBimp_filter.get(bottomIndex));
				
				if(filter_item_iv_border_rls.size() > 0 ){
					// Hides every outline, then shows only the tapped one.
					for (int i=0;i<filter_item_iv_border_rls.size();i++) {
						Util.setVisibility(filter_item_iv_border_rls.get(i), View.GONE);
					}
				}
				
				mapFilterIndex.put(topIndex,bottomIndex);
				int curruntIndex=mapFilterIndex.get(topIndex);
				if (curruntIndex==position) {
					Util.setVisibility(filter_item_iv_border_rl, View.VISIBLE);
				}else {
					Util.setVisibility(filter_item_iv_border_rl, View.GONE);
				}
				// Renders the full-size result off the main thread.
				new SavePic2Map().execute();
			}
		});
		preview_filter_bottom_inner_ll.addView(view);
	}

	//保存滤镜图片到map中
	protected class SavePic2Map extends AsyncTask<Bitmap, String, String>{
		/**
		 * Set in the background and read in onPostExecute; stays null when both attempts fail.
		 */
		Bitmap filterBitmap = null;
		@Override
		protected String doInBackground(Bitmap... params){
			try {
				// Reads topIndex and bottomIndex when it runs rather than copying them at
				// creation, and first tries a full-size decode.
				filterBitmap = getAVC(fiterSigns.get(bottomIndex), ImageUtils.getBitMapFromFile(picsList.get(topIndex)));
			} catch (Exception | OutOfMemoryError e) {
				try {
					// After any exception or out-of-memory error, retries from a copy decoded to
					// Variable.WIDTH pixels wide.
					filterBitmap = getAVC(fiterSigns.get(bottomIndex), HotShotFilterUtil.getBitmapByWidth(picsList.get(topIndex),Variable.WIDTH, 0));
				} catch (Exception | OutOfMemoryError e2) {
					e2.printStackTrace();
					return "Handler Fail";
				}
			}
			return "Handler Success";
		}
		
		@Override
		protected void onPostExecute(String result){
			if (filterBitmap!=null) {
				// Keyed by topIndex as it stands when the task completes.
				mapFilterBit.put(topIndex+"", filterBitmap);
				preview_main_iv.setImageBitmap(filterBitmap);
			}
			// Dismisses the dialog whether or not rendering succeeded.
			if(dialog != null && dialog.isShowing()){
				dialog.dismiss();
			}
		}
	}
	
	//保存滤镜图片到本地,并替换图片列表中对应位置的路径
	protected class MySavePic extends AsyncTask<Bitmap, String, String>{
		/**
		 * The bitmap written to disk, taken from the first execute argument.
		 */
		Bitmap bitmap=null;
		String filepath;
		// position in the picture list, captured when the task is created
		int index=picIndex;
		@Override
		protected String doInBackground(Bitmap... params){
			fileIndex++;
			bitmap=params[0];
			// The name is the current time in milliseconds followed by the counter; time 1234 with
			// fileIndex 5 gives "12345.jpg" under Ppath.
			filepath=Ppath + System.currentTimeMillis() + fileIndex + ".jpg";
			File f = new File(filepath);
			try{
				FileOutputStream out = new FileOutputStream(f.getPath());
				// JPEG at quality 80; if the write throws, a failure string is returned, but
				// onPostExecute still runs.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
				out.flush();
				out.close();
				return "Handler Success";
			}catch (Exception e) {
				e.printStackTrace();
				return "Handler Fail";
			}
		}
		
		@Override
		protected void onPostExecute(String result){
			// Swaps the original path at this slot for the saved file's path, keeping the list's
			// order and size.
			CameraConfig.allPictures.remove(index);
			CameraConfig.allPictures.add(index, filepath);
			// isLast is set during the loop before any task finishes, so every task sees true by
			// now; only the task that finishes last dismisses the dialog and starts the edit screen.
			pendingSaves--;
			if (isLast && pendingSaves==0) {
				if(dialog != null && dialog.isShowing()){
					dialog.dismiss();
				}
				if(!TextUtils.isEmpty(CameraConfig.video_url) || CameraConfig.allPictures.size() > 0){
					Go2Util.goTo(mContext,Go2Util.join(sign, "ModHotShotStyle1Edit", null), "", "",null);
				}
				// The viewer closes only after the last save completes.
				finish();
			}
		}
	}
	
	/**
	 * Does the same render as SavePic2Map but on the calling thread, catching only out-of-memory
	 * errors, then dismisses any open dialog.
	 */
	private void setFilterToImage(){
		try {
			Bitmap filterBitmap = getAVC(fiterSigns.get(bottomIndex), ImageUtils.getBitMapFromFile(picsList.get(topIndex)));
			mapFilterBit.put(topIndex+"", filterBitmap);
			preview_main_iv.setImageBitmap(filterBitmap);
		} catch (OutOfMemoryError e) {
			try {
				Bitmap filterBitmap = getAVC(fiterSigns.get(bottomIndex), HotShotFilterUtil.getBitmapByWidth(picsList.get(topIndex),Variable.WIDTH, 0));
				mapFilterBit.put(topIndex+"", filterBitmap);
				preview_main_iv.setImageBitmap(filterBitmap);
			} catch (OutOfMemoryError e2) {
				e2.printStackTrace();
			}
		}
		if(dialog != null && dialog.isShowing()){
			dialog.dismiss();
		}
	}
	
	private Bitmap getAVC(String filterSign, Bitmap bk){
		// One curve filter object is reused for every call, so each call reloads its curve before
		// rendering.
		if (filter==null) {
			filter=new GPUImageToneCurveFilter();
		}
		try{
			// Looks up the raw resource whose name equals filterSign, such as "h_02_youge", and
			// loads the curve from it.
			int i_01 = mContext.getResources().getIdentifier(filterSign, "raw", mContext.getPackageName());
			InputStream is = mContext.getResources().openRawResource(i_01);
			// An IOException here is swallowed, leaving whatever curve the filter held before.
			filter.setFromCurveFileInputStream(is);
			is.close();
		}catch(IOException e){
		}
		// Each call builds its own GPUImage and returns the bitmap it renders with the loaded
		// curve.
		GPUImage cgi = new GPUImage(mContext);
		cgi.setImage(bk);
		cgi.setFilter(filter);
		Bitmap filterIV = cgi.getBitmapWithFilterApplied();
		return filterIV;
	}
	
	/**
	 * Empty override, so this hook does nothing on this screen.
	 */
	@Override
	public void left2Right() {
	}
}
