// Host framework stand-in.
package kd.ebg.aqap.business.payment.atomic;

import kd.ebg.aqap.business.payment.bank.*;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.framework.bank.api.IBankService;

public interface IPay extends IBankService {
    int getBatchSize();
    Class<? extends IQueryPay> defaultQueryClass();
    boolean match(PaymentInfo paymentInfo);
    String pack(BankPayRequest request);
    EBBankPayResponse doBiz(BankPayRequest request);
}
