// Host framework stand-in.
package kd.ebg.egf.common.model.bank.login;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;

public class BankLoginConfig {
    private final String key, defaultValue;
    private final MultiLangEnumBridge name;

    public BankLoginConfig(String key, MultiLangEnumBridge name, String defaultValue) {
        this.key = key;
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public BankLoginConfig set2IntegerPort() { return this; }
    public String getKey() { return key; }
    public String getDefaultValue() { return defaultValue; }

    @Override
    public String toString() { return key + " (" + name.getDescription() + ") default=" + defaultValue; }
}
