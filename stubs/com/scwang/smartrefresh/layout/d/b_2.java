// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout): told when the user pulls up to load more.
package com.scwang.smartrefresh.layout.d;

import com.scwang.smartrefresh.layout.a.h;

public interface b_2 {
    void a(h refreshLayout);
}
