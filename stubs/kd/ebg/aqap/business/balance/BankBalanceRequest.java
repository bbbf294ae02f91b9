// Host framework stand-in.
package kd.ebg.aqap.business.balance;

public class BankBalanceRequest {
    public final String accNo;

    public BankBalanceRequest(String accNo) { this.accNo = accNo; }
}
