package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;

import com.zenbefen.android.factory.listeners.OrderPayCallBack;
import com.zenbefen.android.factory.main.MainTabActivity;
import com.zenbefen.android.factory.util.pay.AliPayUtil;
import com.zenbefen.android.factory.welcome.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** Alipay: the order's sign comes from the server, the pay SDK does not pay it, the caller hears so. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    @Test
    public void payReportsUnpaid() {
        StandInServer server = AppRunner.server();
        MainTabActivity main = AppRunner.mainScreen();
        // The slot lets the anonymous callback write the outcome, which the test reads after
        // waiting.
        String[] heard = new String[1];
        AliPayUtil.getInstance(main).goAlipay("20261213001", "alipay", new OrderPayCallBack() {
            @Override
            public void paySuccessListener() {
                heard[0] = "paid";
            }

            @Override
            public void payCancleListener() {
                heard[0] = "cancelled";
            }

            @Override
            public void payFailListener() {
                heard[0] = "failed";
            }
        });
        AppRunner.waitFor("the pay result", () -> heard[0] != null);
        assertEquals("failed", heard[0]);
        // The sign request must carry the same order number that was passed to goAlipay.
        assertEquals("20261213001", server.last("/payOrder/get_pay_sign").params.get("order_number"));
    }
}
