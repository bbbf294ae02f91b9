package kd.ebg.aqap.banks.anz.dc.service.payment.oversea.au.ACH;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.anz.dc.service.payment.oversea.OverseaPayPacker;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;

// AU ACH: NZ ACH packed by the AU/HK packer; the other AU entries extend it.
public class PaymentImpl extends kd.ebg.aqap.banks.anz.dc.service.payment.oversea.nz.ACH.PaymentImpl {
    @Override
    public String getBizCode() {
        return "ACH";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("澳新XML付款", "PaymentImpl_6", "ebg-aqap-banks-anz-dc");
    }

    @Override
    public String pack(BankPayRequest bankPayRequest) {
        return OverseaPayPacker.packPay(bankPayRequest.getPaymentInfoAsArray(), "AUBSB");
    }
}
