// Host framework stand-in.
package kd.ebg.aqap.business.payment.atomic;

import kd.ebg.aqap.business.AbstractBankImpl;
import kd.ebg.aqap.business.payment.bank.*;

public abstract class AbstractPayImpl extends AbstractBankImpl<BankPayRequest, EBBankPayResponse> implements IPay {
}
