// Host framework stand-in.
package kd.ebg.aqap.common.framework.bank.meta.template;

import java.util.*;

public abstract class PNMetaDataTemplate {
    private String exchangeProtocol, charSet, bankName, bankVersionID, bankShortName, bankVersionName, description;
    private int timeOut;
    private List<String> keyNames;

    public void setExchangeProtocol(String exchangeProtocol) { this.exchangeProtocol = exchangeProtocol; }
    public void setTimeOut(int timeOut) { this.timeOut = timeOut; }
    public void setCharSet(String charSet) { this.charSet = charSet; }
    public void setBankName(String bankName) { this.bankName = bankName; }
    public void setBankVersionID(String bankVersionID) { this.bankVersionID = bankVersionID; }
    public void setBankShortName(String bankShortName) { this.bankShortName = bankShortName; }
    public void setBankVersionName(String bankVersionName) { this.bankVersionName = bankVersionName; }
    public void setDescription(String description) { this.description = description; }
    public void setKeyNames(List<String> keyNames) { this.keyNames = keyNames; }

    @Override
    public String toString() {
        return Arrays.asList(bankName, bankVersionID, bankShortName, bankVersionName, description, exchangeProtocol, timeOut, charSet, keyNames).toString();
    }
}
