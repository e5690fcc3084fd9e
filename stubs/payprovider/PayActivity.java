// Billing stand-in for the Alipay / WeChat payment SDKs (see the class comment).
package payprovider;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tellevel.live.pay.Order;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Billing stand-in for the Alipay / WeChat payment SDKs: it answers with pay_result (unpaid
 * unless a test called setPaid(true)) and the pay_order it was given. When it answers paid it
 * first tells the merchant server, as a real provider does, by POSTing to the order's notifyUrl.
 */
public class PayActivity extends Activity {
    private static boolean paid = false;

    /**
     * 仅测试调用
     */
    public static void setPaid(boolean value) {
        paid = value;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Order order = (Order) getIntent().getSerializableExtra("pay_order");
        final Intent data = new Intent().putExtra("pay_result", paid).putExtra("pay_order", order);
        if (!paid) {
            answer(data);
            return;
        }
        new Thread(() -> {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(order.getNotifyUrl()).openConnection();
                conn.setRequestMethod("POST");
                Log.i("PayActivity", "notify " + conn.getResponseCode());
                conn.disconnect();
            } catch (Exception e) {
                // A failed notify is only logged and never retried, and the caller is still told
                // paid, unlike the providers, which repeat the notify until the merchant server
                // acknowledges it.
                Log.e("PayActivity", "notify failed", e);
            }
            runOnUiThread(() -> answer(data));
        }).start();
    }

    private void answer(Intent data) {
        setResult(RESULT_OK, data);
        finish();
    }
}
