// Stand-in for Umeng's remote-config service, which can't be reached here: a key's value is the Java system
// property of that name given to the run, and null for a key it wasn't given, as the service answers an unknown key.
package com.umeng.cconfig;

public class UMRemoteConfig {
    private static final UMRemoteConfig INSTANCE = new UMRemoteConfig();

    public static UMRemoteConfig getInstance() {
        return INSTANCE;
    }

    public String getConfigValue(String key) {
        return System.getProperty(key);
    }
}
