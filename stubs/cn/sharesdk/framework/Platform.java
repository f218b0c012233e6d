/* Stand-in for ShareSDK's Platform: see ShareSDK. */
package cn.sharesdk.framework;

import java.util.HashMap;

public abstract class Platform {
    public static final int ACTION_USER_INFOR = 8;
    private PlatformActionListener listener;
    private final PlatformDb db;

    protected Platform(String name) {
        db = new PlatformDb(name);
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void showUser(String account) {
        if (listener != null) {
            // Completes at once with an empty map, without ShareSDK's user-info request.
            listener.onComplete(this, ACTION_USER_INFOR, new HashMap<String, Object>());
        }
    }

    public void removeAccount(boolean removeCookie) {
    }
}
