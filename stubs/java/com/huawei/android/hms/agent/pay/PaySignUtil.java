// Stand-in for Huawei HMS pay's signing helper, written with the JDK: SHA256withRSA over the
// request's non-empty fields, "name=value" sorted by name and joined with '&', in Base64.
package com.huawei.android.hms.agent.pay;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

public class PaySignUtil {
    /**
     * privateKey: a PKCS#8 RSA key in Base64. null when it is empty or unreadable.
     */
    public static String calculateSignString(Object request, String privateKey) {
        if (privateKey == null || privateKey.isEmpty()) {
            return null;
        }
        try {
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(
                    new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(privateKey)));
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(key);
            signature.update(getSignContent(request).getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(signature.sign());
        } catch (Exception e) {
            return null;
        }
    }

    static String getSignContent(Object request) throws IllegalAccessException {
        List<String> pairs = new ArrayList<>();
        for (Field field : request.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) || field.getName().equals("sign")) {
                continue;
            }
            field.setAccessible(true);
            Object value = field.get(request);
            if (value != null && !value.toString().isEmpty()) {
                pairs.add(field.getName() + "=" + value);
            }
        }
        Collections.sort(pairs);
        return String.join("&", pairs);
    }
}
