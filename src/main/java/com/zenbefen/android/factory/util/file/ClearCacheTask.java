/*
 * Clears local cached data on a background thread: the image loader's cache, every entry in the
 * shared preference store, then the files at the image path, in that order. When the flag is set,
 * a cleaning toast is shown on the main thread before the work starts. Once the work ends, the
 * optional listener's clearNext is called on the main thread.
 */
package com.zenbefen.android.factory.util.file;

import android.content.Context;
import android.os.AsyncTask;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.file.FileHelper;

import java.io.File;

public class ClearCacheTask extends AsyncTask<Void, Void, Void> {

    private Context mContext;
    private boolean showTosat;
    private ClearListener mClearListener;

    public ClearCacheTask(Context mContext, boolean showTosat, ClearListener mClearListener){
           this.mContext=mContext;
           this.showTosat=showTosat;
           this.mClearListener=mClearListener;
    }

    @Override
    protected Void doInBackground(Void... params) {
        ImageLoaderUtil.clearImageCache(mContext);
        // 清除配置文件
        SharedPreferenceService.getInstance(mContext).clear();
        FileHelper.deleteFile(new File(Variable.IMAGE_PATH));
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // The listener may be null, in which case the task finishes without notifying anyone.
        if (mClearListener!=null) {
            mClearListener.clearNext();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (showTosat) {
            CustomToast.showToast(mContext, mContext.getString(R.string.cleanning), 0, 0);
        }
    }
    

    /**
     * Called after all three clearing steps have returned.
     */
    public interface ClearListener{
        void clearNext();
    }
}
