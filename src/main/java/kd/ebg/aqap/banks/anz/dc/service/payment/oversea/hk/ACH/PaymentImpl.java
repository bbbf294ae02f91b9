/*
 * HK ACH: the HK CBFT payment, with business code ACH.
 */
package kd.ebg.aqap.banks.anz.dc.service.payment.oversea.hk.ACH;

public class PaymentImpl extends kd.ebg.aqap.banks.anz.dc.service.payment.oversea.hk.CBFT.PaymentImpl {
    @Override
    public String getBizCode() {
        return "ACH";
    }
}
