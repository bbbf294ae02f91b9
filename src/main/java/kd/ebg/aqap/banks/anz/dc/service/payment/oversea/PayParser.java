package kd.ebg.aqap.banks.anz.dc.service.payment.oversea;

import java.util.List;

import kd.ebg.aqap.banks.anz.dc.service.ANZ_DC_Packer;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.aqap.common.model.PaymentState;

import org.jdom2.Element;

// The reply to an XML payment: 0000 leaves the whole batch submitted, any other code fails it, with its message.
public class PayParser {
    public static void parsePay(List<PaymentInfo> paymentInfos, String response) {
        Element head = ANZ_DC_Packer.parseHead(response);
        PaymentState state = ANZ_DC_Packer.isSuccess(head) ? PaymentState.SUBMITTED : PaymentState.FAIL;
        for (PaymentInfo paymentInfo : paymentInfos) {
            paymentInfo.setPaymentState(state, head.getChildText("responseMessage"));
        }
    }
}
