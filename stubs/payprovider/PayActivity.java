package payprovider;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Billing stand-in for the Alipay / WeChat payment SDKs: it answers at once with
 * pay_result (unpaid unless a test called setPaid(true)) and the pay_order it was given.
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
        setResult(RESULT_OK, new Intent()
                .putExtra("pay_result", paid)
                .putExtra("pay_order", getIntent().getSerializableExtra("pay_order")));
        finish();
    }
}
