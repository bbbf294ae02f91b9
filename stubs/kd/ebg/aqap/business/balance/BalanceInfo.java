// Host framework stand-in.
package kd.ebg.aqap.business.balance;

import java.math.BigDecimal;

public class BalanceInfo {
    public final String accNo, currency;
    public final BigDecimal balance;

    public BalanceInfo(String accNo, String currency, BigDecimal balance) {
        this.accNo = accNo;
        this.currency = currency;
        this.balance = balance;
    }

    @Override
    public String toString() { return accNo + " " + currency + " " + balance; }
}
