/*
 * NZ CBFT: the NZ ACH payment, with business code CBFT.
 */
package kd.ebg.aqap.banks.anz.dc.service.payment.oversea.nz.CBFT;

public class PaymentImpl extends kd.ebg.aqap.banks.anz.dc.service.payment.oversea.nz.ACH.PaymentImpl {
    @Override
    public String getBizCode() {
        return "CBFT";
    }
}
