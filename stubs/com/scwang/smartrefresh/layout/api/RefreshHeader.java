// Stand-in for SmartRefreshLayout 1.x's RefreshHeader (not served): a header is a View shown while refreshing.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {
    View getView();
}
