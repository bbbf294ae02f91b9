// Host framework stand-in: reads the host's settings by key; it is its own builder.
package kd.ebg.aqap.common.framework.properties;

import java.util.*;

import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;

public class PropertyConfigItem {
    private String key;
    private MultiLangEnumBridge mlName;
    private List<String> defaultValues = Collections.singletonList(null);

    public static PropertyConfigItem builder() { return new PropertyConfigItem(); }
    public PropertyConfigItem key(String key) { this.key = key; return this; }
    public PropertyConfigItem mlName(MultiLangEnumBridge mlName) { this.mlName = mlName; return this; }
    public PropertyConfigItem mlDesc(List<MultiLangEnumBridge> mlDesc) { return this; }
    public PropertyConfigItem isAccNo(boolean accNo) { return this; }
    public PropertyConfigItem set2Integer() { return this; }
    public PropertyConfigItem set2MinValueNum(int min) { return this; }
    public PropertyConfigItem defaultValues(List<String> defaultValues) { this.defaultValues = defaultValues; return this; }
    public PropertyConfigItem build() { return this; }

    public String getCurrentValue() {
        return RequestContextUtils.settings.getProperty(key, defaultValues.get(0));
    }

    public String getCurrentValueWithObjectID(String accNo) {
        return RequestContextUtils.settings.getProperty(key + "." + accNo);
    }

    @Override
    public String toString() { return key + " (" + mlName.getDescription() + ") " + defaultValues; }
}
