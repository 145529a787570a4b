/*
 * Loads INI text into a map of sections, each a map of keys to values, and answers lookups by
 * section and key. Lines are trimmed before they are examined. A repeated section header adds to
 * the section already loaded, and a later key overwrites an earlier one in the same section.
 */
package com.ixvotec.base.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads INI text: "[section]" lines and "key=value" lines; blank lines and lines starting with
 * ';' or '#' are skipped.
 */
public class IniResolver {
    private final Map<String, Map<String, String>> mSections = new HashMap<>();

    public void load(Reader reader) throws IOException {
        BufferedReader br = new BufferedReader(reader);
        // Stays null until the first header, so key lines before any section are dropped.
        Map<String, String> section = null;
        String line;
        while ((line = br.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith(";") || line.startsWith("#")) {
                continue;
            }
            if (line.startsWith("[") && line.endsWith("]")) {
                String name = line.substring(1, line.length() - 1).trim();
                // A header seen again reuses its map; "[a]" twice puts both blocks' keys in
                // section a.
                section = mSections.get(name);
                if (section == null) {
                    section = new HashMap<>();
                    mSections.put(name, section);
                }
            } else if (section != null && line.indexOf('=') > 0) {
                int eq = line.indexOf('=');
                // Splits at the first '=' and trims both sides, so "k = b=c" stores key "k" with
                // value "b=c".
                section.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
            }
        }
    }

    /**
     * null where the section or the key is missing.
     */
    public String getStringValue(String section, String key) {
        Map<String, String> values = mSections.get(section);
        return values == null ? null : values.get(key);
    }
}
