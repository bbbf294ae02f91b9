package kd.ebg.aqap.banks.anz.dc.service.payment.oversea.hk;

import kd.ebg.aqap.banks.anz.dc.service.payment.oversea.OverseaPayPacker;
import kd.ebg.aqap.common.model.PaymentInfo;

// XML 付款 for HK: the AU/HK packer with clearing system HKNCC.
public class PayPacker {
    public static String packPay(PaymentInfo[] paymentInfos) {
        return OverseaPayPacker.packPay(paymentInfos, "HKNCC");
    }
}
