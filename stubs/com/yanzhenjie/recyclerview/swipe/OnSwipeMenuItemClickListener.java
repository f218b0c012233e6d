/* Stand-in: see SwipeMenuRecyclerView. direction is -1 for the right menu, the only one shown. */
package com.yanzhenjie.recyclerview.swipe;

public interface OnSwipeMenuItemClickListener {
    void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction);
}
