// Host framework stand-in.
package kd.ebg.egf.common.framework.lang;

public class MultiLangEnumBridge {
    private final String description;

    public MultiLangEnumBridge(String description, String key, String project) { this.description = description; }
    public String getDescription() { return description; }
}
