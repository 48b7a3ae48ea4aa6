// Stand-in for SmartRefreshLayout 1.x's RefreshFooter (not served): a footer is a View shown while loading more.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshFooter {
    View getView();
}
