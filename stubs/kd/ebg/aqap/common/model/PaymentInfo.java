// Host framework stand-in.
package kd.ebg.aqap.common.model;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.*;

public class PaymentInfo {
    private String id, accNo, accName, useCn, bankBatchSeqId, bankDetailSeqId, areaCode, payCurrency, payerFeeType;
    private String incomeSwiftCode, incomeBankLocalClearingCode, incomeBankName, incomeBankAddress, incomeCountry;
    private String incomeAccName, incomeAddress, incomeAccNo, explanation, bankMsg;
    private BigDecimal actualAmount;
    private LocalDateTime bookingTime, submitSuccessTime;
    private boolean bookPay;
    private PaymentState paymentState;
    private final Map<String, String> sysFields = new HashMap<>();

    public String getId() { return id; }
    public String getAccNo() { return accNo; }
    public String getAccName() { return accName; }
    public String getUseCn() { return useCn; }
    public String getBankBatchSeqId() { return bankBatchSeqId; }
    public String getBankDetailSeqId() { return bankDetailSeqId; }
    public String getAreaCode() { return areaCode; }
    public String getPayCurrency() { return payCurrency; }
    public String getPayerFeeType() { return payerFeeType; }
    public String getIncomeSwiftCode() { return incomeSwiftCode; }
    public String getIncomeBankLocalClearingCode() { return incomeBankLocalClearingCode; }
    public String getIncomeBankName() { return incomeBankName; }
    public String getIncomeBankAddress() { return incomeBankAddress; }
    public String getIncomeCountry() { return incomeCountry; }
    public String getIncomeAccName() { return incomeAccName; }
    public String getIncomeAddress() { return incomeAddress; }
    public String getIncomeAccNo() { return incomeAccNo; }
    public String getExplanation() { return explanation; }
    public BigDecimal getActualAmount() { return actualAmount; }
    public LocalDateTime getBookingTime() { return bookingTime; }
    public LocalDateTime getSubmitSuccessTime() { return submitSuccessTime; }
    public PaymentState getPaymentState() { return paymentState; }
    public String getBankMsg() { return bankMsg; }
    public Map<String, String> getSysFields() { return sysFields; }

    public void setBankBatchSeqId(String bankBatchSeqId) { this.bankBatchSeqId = bankBatchSeqId; }
    public void setBankDetailSeqId(String bankDetailSeqId) { this.bankDetailSeqId = bankDetailSeqId; }
    public void setSubmitSuccessTime(LocalDateTime submitSuccessTime) { this.submitSuccessTime = submitSuccessTime; }
    public void setBookPay(boolean bookPay) { this.bookPay = bookPay; }

    public void setPaymentState(PaymentState paymentState, String bankMsg) { this.paymentState = paymentState; this.bankMsg = bankMsg; }
}
