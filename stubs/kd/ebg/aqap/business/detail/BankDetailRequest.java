// Host framework stand-in.
package kd.ebg.aqap.business.detail;

import java.time.LocalDate;

public class BankDetailRequest {
    public final String accNo;
    public final LocalDate startDate, endDate;

    public BankDetailRequest(String accNo, LocalDate startDate, LocalDate endDate) {
        this.accNo = accNo;
        this.startDate = startDate;
        this.endDate = endDate;
    }
}
