// Stand-in for DCloud's AbsWXPayCallbackActivity (io.dcloud, a payment plug-in never published): with no WeChat Pay behind it, no payment is ever made; the screen WeChat opens with a pay result closes at once, as AbsWXCallbackActivity.
package io.dcloud.feature.payment.weixin;

public class AbsWXPayCallbackActivity extends AbsWXCallbackActivity {
}
