/*
 * Stand-in for the native platform SDK (libhmsdk behind com.syrovan.api.HMJniInterface), that is the
 * platform server and its cameras, as a Robolectric shadow on the test classpath. It keeps plain
 * in-memory state seeded from stubs/host/resources/platform.properties and answers from that state
 * and its input. Handles are > 0; -1 is a failure.
 */
package com.syrovan.api;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(HMJniInterface.class)
public class ShadowHMJniInterface {
    static final Properties data = new Properties();
    static boolean initialized;

    static {
        reset();
    }

    /** Reloads the seed data; a test calls it to start from a fresh platform. */
    public static void reset() {
        data.clear();
        initialized = false;
        try (InputStream in = ShadowHMJniInterface.class.getResourceAsStream("/platform.properties")) {
            data.load(new java.io.InputStreamReader(in, "UTF-8"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected int init() {
        initialized = true;
        return 0;
    }

    @Implementation
    protected int uninit() {
        initialized = false;
        return 0;
    }

    @Implementation
    protected HMDefines.APKUpgradeInfo getAPKUpgradeInfo(String address, short port, String currentVersion) {
        if (!address.equals(data.getProperty("upgrade.address")) || port != Short.parseShort(data.getProperty("upgrade.port"))
                || data.getProperty("upgrade.version") == null) {
            return null;
        }
        HMDefines.APKUpgradeInfo info = new HMDefines.APKUpgradeInfo();
        info.packageVersion = data.getProperty("upgrade.version");
        info.downloadpath = data.getProperty("upgrade.url");
        info.releaseNotes = data.getProperty("upgrade.notes");
        return info;
    }
}
