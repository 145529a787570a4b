/*
 * Builds an id for this install from a channel id and a random id kept in the cnchannel_system
 * preferences file.
 */
package com.torsavo.cnchannel.base.net;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class SystemUtil {
    /**
     * The channel id joined to an id made once for this install and kept in preferences.
     */
    public static String getUniqueId(int channelId, Context context) {
        SharedPreferences sp = context.getSharedPreferences("cnchannel_system", Context.MODE_PRIVATE);
        String id = sp.getString("unique_id", null);
        // Only the first call on an install creates the random part; later calls reuse the stored
        // one.
        if (id == null) {
            // A UUID without dashes is 32 hex characters.
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("unique_id", id).apply();
        }
        // Channel 7 gives "7_" followed by those 32 characters.
        return channelId + "_" + id;
    }
}
