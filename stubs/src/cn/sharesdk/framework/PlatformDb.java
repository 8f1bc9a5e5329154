// Stand-in for ShareSDK (Mob) cn.sharesdk.framework.PlatformDb: the account id of a platform.
package cn.sharesdk.framework;

public class PlatformDb {
    private final String userId;

    PlatformDb(String userId) {
        this.userId = userId;
    }

    /** The id of the account the platform was authorized with, null before that. */
    public String getUserId() {
        return userId;
    }
}
