/* Stand-in for cjj's refresh listener: see MaterialRefreshLayout. */
package com.cjj;

public abstract class MaterialRefreshListener {
    public abstract void onRefresh(MaterialRefreshLayout materialRefreshLayout);
}
