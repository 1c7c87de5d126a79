// Stand-in for FirebaseApp: an app's name and app id, and the persistence key made from them.
package core;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public final class AppInstance {
    public final String name;
    public final String appId;

    public AppInstance(String name, String appId) {
        this.name = name;
        this.appId = appId;
    }

    public String getPersistenceKey() {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        return b64.encodeToString(name.getBytes(StandardCharsets.UTF_8)) + "+"
            + b64.encodeToString(appId.getBytes(StandardCharsets.UTF_8));
    }
}
