/*
 * Adds no members, so all behavior comes from the inherited DCloud weixin pay callback activity.
 */
package com.rd.buildeducationteacher.wxapi;

import io.dcloud.feature.payment.weixin.AbsWXPayCallbackActivity;

public class WXPayEntryActivity extends AbsWXPayCallbackActivity{
}
