/*
 * Checks two static helpers of AnchorShow1DataUtil: the gift trend parse, which skips elements
 * that are not objects, and the post-date helpers, which turn a seconds string into month, day and
 * time text.
 */
package com.zenbefen.android.factory.util;

import static org.junit.Assert.assertEquals;

import com.zenbefen.android.factory.bean.Anchor1GiftTrendBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/** The live room's data rules: gift trend rows, post dates split into month, day and time. */
@RunWith(RobolectricTestRunner.class)
public class AnchorShow1DataUtilTest {

    @Test
    public void giftTrendSkipsWhatIsNoRow() {
        // The middle element 7 is not an object; it is skipped and the two objects around it keep
        // their order, unlike the video parse, which drops everything.
        ArrayList<Anchor1GiftTrendBean> rows = AnchorShow1DataUtil.getGiftTrendData(
                "[{\"user_name\":\"阿明\",\"reward_total\":\"30\"}, 7, {\"user_name\":\"小红\",\"reward_total\":\"5\"}]");
        assertEquals(2, rows.size());
        assertEquals("小红", rows.get(1).getUser_name());
        assertEquals("30", rows.get(0).getReward_total());
        assertEquals(0, AnchorShow1DataUtil.getGiftTrendData("").size());
    }

    @Test
    public void postDateParts() {
        String seconds = "1765600000";
        // The same instant in milliseconds (seconds × 1000); the expected text comes from
        // SimpleDateFormat in the default zone, so the test holds in any time zone.
        Date date = new Date(1765600000000L);
        assertEquals(new SimpleDateFormat("MM").format(date), AnchorShow1DataUtil.getPostMonth(seconds));
        assertEquals(new SimpleDateFormat("dd").format(date), AnchorShow1DataUtil.getPostDay(seconds));
        assertEquals(new SimpleDateFormat("HH:mm").format(date), AnchorShow1DataUtil.getPostTime(seconds));
        // Empty input gives an empty string rather than an exception.
        assertEquals("", AnchorShow1DataUtil.getPostDay(""));
    }
}
