/*
 * Drives the recharge screen end to end against the local server. open() logs in and waits until
 * the six price tiles are laid out, other() types a custom amount and confirms it, and pay()
 * carries the order intent through the payment provider activity and hands its result back. The
 * tests check the highlighted tile, the amount and channel put into the order, the toasts for
 * paid, unpaid and rejected input, the refreshed balance, and how the channel buttons follow the
 * 10022 price reply. The provider's paid flag is static, so every test relies on the @After reset.
 */
package com.tellevel.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.tellevel.live.activity.LoginActivity;
import com.tellevel.live.activity.RechargeActivity;
import com.tellevel.live.bean.SettingPriceBean;
import com.tellevel.live.pay.Order;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import payprovider.PayActivity;

/**
 * Recharge from the price grid or another amount, pay through the billing stand-in, and
 * see the result and the refreshed balance.
 */
public class RechargeTest extends ServerTest {
    private ActivityController<RechargeActivity> controller;
    private RechargeActivity activity;

    /**
     * PayActivity.setPaid is a static switch, so without this reset a test that pays would make
     * the next test's payments succeed too.
     */
    @After
    public void unpaid() {
        PayActivity.setPaid(false);
    }

    /** Logs in as 13800000000 (user 10001, 200 coins) and opens the recharge screen with its 10022 prices. */
    private void open() throws Exception {
        LoginActivity login = loginWithPassword("13800000000");
        // Takes both intents LoginActivity started off its queue; later checks only look at
        // RechargeActivity's own queue.
        shadowOf(login).getNextStartedActivity(); // MainActivity
        shadowOf(login).getNextStartedActivityForResult();
        controller = Robolectric.buildActivity(RechargeActivity.class).setup();
        activity = controller.get();
        // Both counts are needed: six adapter items do not mean that getChildAt(0) and
        // getChildAt(1) exist, which only happens once the list has laid its children out.
        waitFor(() -> grid().getAdapter().getItemCount() == 6 && grid().getChildCount() == 6);
    }

    private RecyclerView grid() {
        return activity.findViewById(R.id.recharge_list);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Types money into the other-amount field and presses confirm. The idle afterwards matters
     * when this is called in a loop: a swallowed click would leave the earlier toast in place, and
     * since every bad input expects the same text, the assertion would pass on stale text.
     */
    private void other(String money) {
        ((EditText) activity.findViewById(R.id.et_other_money)).setText(money);
        activity.findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // 防连点：下一次点击前放开
    }

    /** Waits for the order the app hands to the provider, lets the stand-in answer, and brings its answer back. */
    private Order pay(int requestCode) throws Exception {
        final ShadowActivity shadow = shadowOf(activity);
        // The provider is started asynchronously, so this polls with peek, which leaves the intent
        // queued for the get on the next line.
        waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult sent = shadow.getNextStartedActivityForResult();
        // The tests expect 1001 for the charge_sub button and 1002 for the path through the
        // other-amount dialog.
        assertEquals(requestCode, sent.requestCode);
        final PayActivity provider = Robolectric.buildActivity(PayActivity.class, sent.intent).setup().get();
        // setup() runs the provider through create and resume; it finishes itself once it has
        // answered, which signals that its result is set.
        waitFor(() -> provider.isFinishing());
        ShadowActivity result = shadowOf(provider);
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        // receiveResult hands the code and intent to RechargeActivity's onActivityResult, as the
        // framework would after the provider finishes.
        shadow.receiveResult(sent.intent, result.getResultCode(), result.getResultIntent());
        // The Order returned is the one the app put into the request intent, so it shows what was
        // asked for, not what was charged.
        return (Order) sent.intent.getSerializableExtra("pay_order");
    }

    @Test
    public void picksAPackagePaysWithAlipayAndShowsTheNewBalance() throws Exception {
        open();
        assertEquals("200", text(R.id.tv_balance));
        assertEquals("6", text(R.id.charge_tv_cashable)); // 高亮的第一档
        // Six yuan buys 60 coins, so one yuan is 10 coins; that rate gives the 500 below.
        assertEquals("60金币", ((TextView) grid().getChildAt(0).findViewById(R.id.tv_coin)).getText().toString());
        assertTrue(((RadioButton) activity.findViewById(R.id.rb_alipay)).isChecked());

        grid().getChildAt(1).performClick();
        assertEquals("30", text(R.id.charge_tv_cashable));
        PayActivity.setPaid(true);
        activity.findViewById(R.id.charge_sub).performClick();
        Order order = pay(1001);
        // The price is in fen, so 30 yuan × 100 = 3000; payType 5 is the value the server accepts
        // as the Alipay channel, matching rb_alipay being checked.
        assertEquals(3000, order.getPrice());
        assertEquals(5, order.getPayType());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // The server credits 3000 × 10 / 100 = 300 coins on top of the 200 already there; the wait
        // gives the refreshed balance time to arrive.
        waitFor(() -> text(R.id.tv_balance).equals("500"));
    }

    @Test
    public void anotherAmountIsCheckedThenPaidWithWeChatUnpaid() throws Exception {
        open();
        int dialogs = ShadowDialog.getShownDialogs().size();
        // Each of these fails the format check; bad is passed as the assertion message, so a
        // failure names the input.
        for (String bad : new String[]{"", "1.234", "-3", "1.", ".5"}) {
            other(bad);
            assertEquals(bad, "金额必须是正数，小数点后最多两位", ShadowToast.getTextOfLatestToast());
        }
        // 0.99 passes the format check but is under the one-yuan minimum. The unchanged dialog
        // count then shows that no rejected amount opened the confirm dialog.
        other("0.99");
        assertEquals("至少充值1元", ShadowToast.getTextOfLatestToast());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        // 1.13 is valid, so confirm opens a dialog; pressing tv_lahei_jubao closes it and starts
        // the payment with request code 1002.
        other("1.13");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_lahei).getVisibility());
        dialog.findViewById(R.id.tv_lahei_jubao).performClick();
        assertFalse(dialog.isShowing());
        Order order = pay(1002);
        // 113 fen is 1.13 yuan; payType 2 is the value the server accepts as the WeChat channel.
        assertEquals(113, order.getPrice());
        assertEquals(2, order.getPayType());
        // setPaid was never called in this test, so the provider still returns RESULT_OK but the
        // app reports failure, and after settle the balance stays at 200.
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        settle();
        assertEquals("200", text(R.id.tv_balance));

        // 回到本页：onResume 重新取价格，高亮第一档，立即充值付的就是应付金额
        controller.pause().resume();
        waitFor(() -> text(R.id.charge_tv_cashable).equals("6"));
        activity.findViewById(R.id.charge_sub).performClick();
        assertEquals(600, pay(1001).getPrice());
    }

    @Test
    public void theRadioButtonsFollowTheChannelsThatAreOn() throws Exception {
        open();
        RadioButton ali = activity.findViewById(R.id.rb_alipay);
        RadioButton wx = activity.findViewById(R.id.rb_wechat);
        // Each row is {aliPay, wxPay}: Alipay only, then WeChat only, then neither.
        boolean[][] channels = {{true, false}, {false, true}, {false, false}};
        for (boolean[] on : channels) {
            SettingPriceBean bean = new SettingPriceBean();
            bean.setAliPay(on[0]);
            bean.setWxPay(on[1]);
            // Feeds the reply straight to urlRequestEnd without going through the server, so the
            // channel flags can change without touching seed data.
            activity.urlRequestEnd(reply(10022, bean));
            // A button passes only if it is both checked and visible exactly when its channel is
            // on.
            assertEquals(on[0], ali.isChecked() && ali.getVisibility() == View.VISIBLE);
            assertEquals(on[1], wx.isChecked() && wx.getVisibility() == View.VISIBLE);
        }
        // After the last row both channels are off, so paying must stop at a toast; settle gives
        // any late async work time to start an activity before the null check.
        activity.findViewById(R.id.charge_sub).performClick();
        assertEquals("暂时还没有支付通道，请耐心等待", ShadowToast.getTextOfLatestToast());
        settle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
