/*
 * Registers the pay operation in the nz ACH package. pack uses this package's PayPacker with
 * NZ_CommonPacker's PmtInf writer, parse fills the request's own PaymentInfo objects through
 * PayParser, and QueryPayImpl serves status checks. The batch size comes from BankBusinessConfig.
 */
package kd.ebg.aqap.banks.anz.dc.service.payment.oversea.nz.ACH;

import java.util.List;

import kd.ebg.aqap.banks.anz.dc.BankBusinessConfig;
import kd.ebg.aqap.banks.anz.dc.service.payment.oversea.PayParser;
import kd.ebg.aqap.banks.anz.dc.service.payment.oversea.querypay.QueryPayImpl;
import kd.ebg.aqap.business.payment.atomic.AbstractPayImpl;
import kd.ebg.aqap.business.payment.atomic.IPay;
import kd.ebg.aqap.business.payment.atomic.IQueryPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.common.model.PaymentInfo;

public class PaymentImpl extends AbstractPayImpl implements IPay {
    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        return null;
    }

    @Override
    public String getBizDesc() {
        return null;
    }

    @Override
    public int getBatchSize() {
        return BankBusinessConfig.getBatchNumber();
    }

    @Override
    public Class<? extends IQueryPay> defaultQueryClass() {
        return QueryPayImpl.class;
    }

    @Override
    public String pack(BankPayRequest bankPayRequest) {
        // The one-argument overload is used here, so the ACH-specific elements depend on the first
        // payment's getUseCn value inside NZ_CommonPacker, not on this class.
        return PayPacker.packPay(bankPayRequest.getPaymentInfoAsArray());
    }

    @Override
    public EBBankPayResponse parse(BankPayRequest bankPayRequest,String response){
        List<PaymentInfo> paymentInfos = bankPayRequest.getPaymentInfos();
        // The response wraps the same list that PayParser received, so the results are whatever
        // PayParser wrote into these objects.
        PayParser.parsePay(paymentInfos, response);
        return new EBBankPayResponse(paymentInfos);
    }

    @Override
    public boolean match(PaymentInfo paymentInfo) {
        return false;
    }
}
