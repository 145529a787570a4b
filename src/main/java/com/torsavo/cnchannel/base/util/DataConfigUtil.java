/*
 * Loads the properties file from the class path once, on first lookup, and answers every key from
 * that cache. The method is synchronized, so concurrent first calls load the file only once.
 */
package com.torsavo.cnchannel.base.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * The channel config, read on first use from cnchannel_config.properties, which ships in the
 * library jar.
 */
public class DataConfigUtil {
    private static final String CONFIG_FILE = "/cnchannel_config.properties";
    private static Properties sConfig;

    /**
     * Answers "" for a key the config lacks.
     */
    public static synchronized String getStringByKey(String key) {
        if (sConfig == null) {
            sConfig = new Properties();
            try (InputStream in = DataConfigUtil.class.getResourceAsStream(CONFIG_FILE)) {
                // A missing file leaves the properties empty, so every key then answers "".
                if (in != null) {
                    sConfig.load(new InputStreamReader(in, StandardCharsets.UTF_8));
                }
            } catch (IOException e) {
                // A read failure is only printed; since sConfig is already set, the file is not
                // read again and missing keys answer "".
                e.printStackTrace();
            }
        }
        return sConfig.getProperty(key, "");
    }
}
