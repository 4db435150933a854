// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout): told when the user pulls down to refresh.
package com.scwang.smartrefresh.layout.d;

import com.scwang.smartrefresh.layout.a.h;

public interface d {
    void b(h refreshLayout);
}
