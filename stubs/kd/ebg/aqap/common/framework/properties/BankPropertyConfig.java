// Host framework stand-in.
package kd.ebg.aqap.common.framework.properties;

import java.util.*;

public abstract class BankPropertyConfig {
    public abstract boolean isForeignBank();

    public abstract List<PropertyConfigItem> getAllPropertyConfigItems();

    public List<PropertyConfigItem> getBankAddtionalPropertyConfigItems(boolean a, boolean b, boolean c, boolean d) {
        return new ArrayList<>();
    }
}
