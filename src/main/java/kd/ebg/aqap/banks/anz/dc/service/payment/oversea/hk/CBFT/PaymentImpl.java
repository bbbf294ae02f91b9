/*
 * Registers the CBFT pay operation for this bank. pack turns the request's payments into request
 * text through the hk PayPacker. parse hands the bank reply to PayParser together with the
 * request's own PaymentInfo list, and wraps that list in the response. Status checks for these
 * payments go through QueryPayImpl.
 */
package kd.ebg.aqap.banks.anz.dc.service.payment.oversea.hk.CBFT;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.anz.dc.service.payment.oversea.PayParser;
import kd.ebg.aqap.banks.anz.dc.service.payment.oversea.hk.PayPacker;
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
        return "CBFT";
    }

    @Override
    public int getBatchSize() {
        return 0;
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("澳新XML付款", "PaymentImpl_6", "ebg-aqap-banks-anz-dc");
    }

    @Override
    public Class<? extends IQueryPay> defaultQueryClass() {
        return QueryPayImpl.class;
    }

    @Override
    public String pack(BankPayRequest bankPayRequest) {
        // The payments are passed as an array in request order; packing works on the whole batch
        // at once.
        return PayPacker.packPay(bankPayRequest.getPaymentInfoAsArray());
    }

    @Override
    public EBBankPayResponse parse(BankPayRequest bankPayRequest, String response) {
        // PayParser's return value is not used: whatever it sets on these PaymentInfo objects is
        // what the returned response carries, because the same list is wrapped below.
        List<PaymentInfo> paymentInfos = bankPayRequest.getPaymentInfos();
        PayParser.parsePay(paymentInfos, response);
        return new EBBankPayResponse(paymentInfos);
    }

    @Override
    public boolean match(PaymentInfo paymentInfo) {
        return false;
    }

}
