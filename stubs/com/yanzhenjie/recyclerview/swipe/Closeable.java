/* Stand-in: see SwipeMenuRecyclerView. */
package com.yanzhenjie.recyclerview.swipe;

public interface Closeable {
    void smoothCloseMenu();
}
