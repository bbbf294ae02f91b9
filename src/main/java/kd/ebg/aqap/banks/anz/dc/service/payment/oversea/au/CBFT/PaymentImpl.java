/*
 * AU CBFT: the AU ACH payment, with business code CBFT.
 */
package kd.ebg.aqap.banks.anz.dc.service.payment.oversea.au.CBFT;

public class PaymentImpl extends kd.ebg.aqap.banks.anz.dc.service.payment.oversea.au.ACH.PaymentImpl {
    @Override
    public String getBizCode() {
        return "CBFT";
    }
}
