/*
 * Runs an Alipay payment on a background thread, then turns the result into an activity launch and
 * a success callback. Callers set the order id and flags through the setters before pay, because
 * the handler reads them only when the result arrives. pay hands the order string to PayTask.payV2
 * on a new thread and posts the result map as a message with what 1; the handler wraps it in
 * AlipayResult, maps the status to one of the inherited texts, may start one of three activities,
 * and then calls notifyPaySucceed, which forwards to the listener if one is set.
 */
package app.pay.alipay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;

import com.alipay.sdk.app.PayTask;
import com.telnotix.component.view.MessageToast;
import com.telnotix.hamster.activity.TelnoTixGiftPaySuccessActivity;
import com.telnotix.hamster.activity.TelnoTixOrderPayResultActivity;
import com.telnotix.hamster.activity.TelnoTixOrderdetailActivity;
import com.telnotix.hamster.paycenter.base.TelnoTixOnPaySucceedListener;
import com.telnotix.hamster.paycenter.base.PayBase;

import app.pay.alipay.codec.AlipayResult;

import java.util.Map;

/**
 * 支付宝支付
 */
public class AlipayPayment extends PayBase<AlipayOrderInfo> {

    /**
     * orderId goes out as the "order_id" extra on all three success intents; darenPay goes only on
     * the third, and only when non-null.
     */
    private String orderId;
    private String darenPay;

    /**
     * showOrderDetail wins over giftPay when both are true; with neither set, the third activity
     * is started.
     */
    private boolean showOrderDetail = false;
    private boolean giftPay = false;

    /**
     * 构造
     */
    public AlipayPayment(Activity activity) {
        super(activity);

        String[] types = new String[]{
                "ali_web",
                "wx",
                "qq_web"
        };
    }

    public void setDarenPay(String darenPay) {
        this.darenPay = darenPay;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setGiftPay(boolean isGiftPay) {
        this.giftPay = isGiftPay;
    }

    public void setShowOrderDetail(boolean showOrderDetail) {
        this.showOrderDetail = showOrderDetail;
    }

    /**
     * 进行支付
     */
    public void pay(final AlipayOrderInfo orderInfo) {
        try {
            new Thread() {
                @Override
                public void run() {

                    // payV2 blocks until the Alipay flow ends, which is why it runs on its own
                    // thread; the true argument asks the SDK to show its loading view.
                    PayTask alipay = new PayTask(activity);
                    // 调用支付接口，获取支付结果
                    Map<String, String> result = alipay.payV2(orderInfo.getOrderString(), true);
                    result.toString();

                    // The result map is passed back through the handler instead of being used
                    // here, so the activity launches below happen on the handler's thread.
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = result;
                    handler.sendMessage(msg);
                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
            // The catch covers creating and starting the thread; it shows payButtonText in a
            // centred toast.
            MessageToast mToast = new MessageToast(activity, payButtonText);
            mToast.setGravity(Gravity.CENTER, 0, 0);
            mToast.show();
        }

    }

    /**
     * the handler for alipay.app payment
     */
    Handler handler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    AlipayResult alipayResult = new AlipayResult((Map<String, String>) msg.obj);
                    alipayResult.getResult();

                    // Status maps to text as follows: "9000" gives payTitle, "8000" gives
                    // payMessage without marking failure, and any other value, null included,
                    // gives payButtonText and sets payFailed.
                    String resultStatus = alipayResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    boolean apiError = TextUtils.equals(resultStatus, "9000");
                    boolean payFailed = false;
                    String info = "";
                    if (apiError) {
                        info = payTitle;
                    } else {
                        if (TextUtils.equals(resultStatus, "8000")) {
                            info = payMessage;
                        } else {
                            info = payButtonText;
                            payFailed = true;
                        }
                    }

                    // Navigation depends on the chosen text, not the status code: it runs only
                    // when that text equals the literal "支付成功！", so it rests on the values of the
                    // inherited texts.
                    if (TextUtils.equals(info, "支付成功！")) {
                        if (showOrderDetail) {
                            // 跳转到订单详情
                            Intent intent = new Intent(activity, TelnoTixOrderdetailActivity.class);
                            intent.putExtra("isShowDialog", true);
                            intent.putExtra("order_id", orderId);
                            intent.putExtra("isBeforehoosePay", true);
                            activity.startActivity(intent);
                        }else if(giftPay){

                            Intent intent = new Intent(activity, TelnoTixGiftPaySuccessActivity.class);
                            intent.putExtra("order_id", orderId);
                            intent.putExtra("isBeforehoosePay", true);
                            activity.startActivity(intent);
                        } else {
                            Intent mIntent = new Intent(activity, TelnoTixOrderPayResultActivity.class);
                            mIntent.putExtra("order_id", orderId);
                            if (darenPay != null)
                                mIntent.putExtra("is_daren_pay", darenPay);
                            activity.startActivity(mIntent);
                        }
                    }
                    // The callback fires for both "9000" and "8000" and passes payTitle as the pay
                    // code whichever text was chosen above.
                    if (!payFailed) {
                        AlipayPayment.this.notifyPaySucceed(TelnoTixOnPaySucceedListener.PaymentType.PAYMENT_ALIPAY, payTitle);
                    }
                }
            }
        }
    };

    /**
     * 设置支付成功监听器
     */
    public void setPaySucceedListener(TelnoTixOnPaySucceedListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing when no listener is set, so a payment started without setPaySucceedListener
     * finishes with no callback.
     */
    @Override
    public void notifyPaySucceed(TelnoTixOnPaySucceedListener.PaymentType type, String payCode) {
        if (listener != null) {
            listener.onPaySucceed(type, payCode);
        }
    }
}
