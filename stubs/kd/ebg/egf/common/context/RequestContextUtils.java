// Host framework stand-in: the host's settings, login fields and bank settings by key (KEY.accNo per account).
package kd.ebg.egf.common.context;

import java.util.Properties;

public class RequestContextUtils {
    public static final Properties settings = new Properties();

    public static String get(String key) {
        return settings.getProperty(key);
    }

    public static String getCharset() {
        return get("charset");
    }
}
