/*
 * HK RTGS: the HK CBFT payment, with business code RTGS.
 */
package kd.ebg.aqap.banks.anz.dc.service.payment.oversea.hk.RTGS;

public class PaymentImpl extends kd.ebg.aqap.banks.anz.dc.service.payment.oversea.hk.CBFT.PaymentImpl {
    @Override
    public String getBizCode() {
        return "RTGS";
    }
}
