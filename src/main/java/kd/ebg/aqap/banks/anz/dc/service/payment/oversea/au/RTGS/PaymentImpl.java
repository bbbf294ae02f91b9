/*
 * AU RTGS: the AU ACH payment, with business code RTGS.
 */
package kd.ebg.aqap.banks.anz.dc.service.payment.oversea.au.RTGS;

public class PaymentImpl extends kd.ebg.aqap.banks.anz.dc.service.payment.oversea.au.ACH.PaymentImpl {
    @Override
    public String getBizCode() {
        return "RTGS";
    }
}
