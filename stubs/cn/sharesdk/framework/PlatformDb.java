/*
 * Stand-in for ShareSDK's PlatformDb: the signed-in user of a platform. The name, id, gender and
 * icon come from the system properties sharesdk.user.name, .id, .gender and .icon, else from the
 * platform's name.
 */
package cn.sharesdk.framework;

public class PlatformDb {
    private final String platform;

    PlatformDb(String platform) {
        this.platform = platform;
    }

    public String getToken() {
        return platform + "-token-" + getUserId();
    }

    public String getUserGender() {
        return System.getProperty("sharesdk.user.gender", "m");
    }

    public String getUserIcon() {
        return System.getProperty("sharesdk.user.icon", "");
    }

    public String getUserId() {
        return System.getProperty("sharesdk.user.id", platform + "-user");
    }

    public String getUserName() {
        return System.getProperty("sharesdk.user.name", platform + " user");
    }
}
