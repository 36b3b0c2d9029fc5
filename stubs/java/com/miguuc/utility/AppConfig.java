// Stand-in for the channel SDK's (com.miguuc) AppConfig: the channel config, read from the resource miguuc.properties.
package com.miguuc.utility;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class AppConfig {
    private static final AppConfig instance = new AppConfig();

    private final Properties config = new Properties();

    private AppConfig() {
        try (InputStream in = AppConfig.class.getClassLoader().getResourceAsStream("miguuc.properties")) {
            config.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static AppConfig getInstance() {
        return instance;
    }

    public String getChannelType() {
        return getConfigValue("channel_type");
    }

    /** The config value of key, "" when there is none. */
    public String getConfigValue(String key) {
        return config.getProperty(key, "");
    }
}
