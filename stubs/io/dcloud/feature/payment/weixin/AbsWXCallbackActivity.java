// Stand-in for DCloud's AbsWXCallbackActivity (io.dcloud, a payment plug-in never published): with no WeChat service behind it, the screen WeChat opens after a login or share closes at once.
package io.dcloud.feature.payment.weixin;

import android.app.Activity;
import android.os.Bundle;

public class AbsWXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
