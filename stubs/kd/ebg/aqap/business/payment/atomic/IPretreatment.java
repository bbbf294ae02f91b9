// Host framework stand-in.
package kd.ebg.aqap.business.payment.atomic;

import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.framework.bank.api.IBankService;

public interface IPretreatment extends IBankService {
    Class<? extends IPay> getPayImplClass(PaymentInfo paymentInfo);
}
