// Host framework stand-in.
package kd.ebg.aqap.business.detail;

import java.math.BigDecimal;
import java.time.LocalDate;

public class DetailInfo {
    public final String accNo, currency, bankDetailNo, explanation;
    public final LocalDate transDate;
    public final BigDecimal amount;

    public DetailInfo(String accNo, LocalDate transDate, BigDecimal amount, String currency, String bankDetailNo, String explanation) {
        this.accNo = accNo;
        this.transDate = transDate;
        this.amount = amount;
        this.currency = currency;
        this.bankDetailNo = bankDetailNo;
        this.explanation = explanation;
    }

    @Override
    public String toString() { return accNo + " " + transDate + " " + amount + " " + currency + " " + bankDetailNo + " " + explanation; }
}
