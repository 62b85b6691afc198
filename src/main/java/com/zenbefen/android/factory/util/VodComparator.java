/*
 * Orders VodBean items newest first by their numeric content_update_time. Items whose time is
 * missing, unparsable or not positive are placed after all dated items.
 */
package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.VodBean;

import java.util.Comparator;

public class VodComparator implements Comparator<VodBean> {

    @Override
    public int compare(VodBean b1, VodBean b2) {
        // -1 marks a time that could not be parsed. The later checks require a value above 0, so
        // zero and negative timestamps also count as missing.
        long time1 = -1;
        try{
            time1 = Long.parseLong(b1.getContent_update_time());
        }catch (Exception e){

        }
        long time2 = -1;
        try{
            time2 = Long.parseLong(b2.getContent_update_time());
        }catch (Exception e){

        }
        // Example: times 200 and 100 give a difference of 100, so -1 is returned and the 200 item
        // sorts first.
        if(time1 > 0 && time2 > 0){
            long variate = time1 - time2;
            if (variate > 0) {
                return -1;
            } else if (variate < 0) {
                return 1;
            } else {
                return 0;
            }
        }else if(time1 > 0){
            return -1;
        }else if(time2 > 0){
            return 1;
        }
        // Two undated items compare equal, so a stable sort such as Collections.sort keeps their
        // original relative order.
        return 0;
    }

}
