/*
 * Adds no members, so all behavior comes from the inherited DCloud weixin callback activity.
 */
package com.rd.buildeducationteacher.wxapi;

import io.dcloud.feature.payment.weixin.AbsWXCallbackActivity;

public class WXEntryActivity extends AbsWXCallbackActivity {
}
