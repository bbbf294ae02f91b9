/*
 * Asks for the status report of a batch and writes a state onto each payment in the request. pack
 * sends only the first payment's bank batch id, so all the payments must share one batch. parse
 * indexes the report's TxInfAndSts by OrgnlEndToEndId and looks up each payment by its bank detail
 * id, which it was sent with as EndToEndId. ACSC gives SUCCESS and RJCT gives FAIL with the
 * reason. A payment missing past the configured timeout becomes UNKNOWN, and every other case
 * stays SUBMITTED.
 */
package kd.ebg.aqap.banks.anz.dc.service.payment.oversea.querypay;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.anz.dc.BankBusinessConfig;
import kd.ebg.aqap.banks.anz.dc.service.ANZ_DC_Packer;
import kd.ebg.aqap.business.AbstractBankImpl;
import kd.ebg.aqap.business.payment.atomic.IQueryPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.aqap.common.model.PaymentState;

import org.jdom2.Element;
import org.jdom2.Namespace;
import org.jdom2.filter.Filters;

// Status query of one batch by its MsgId: the reply's pain.002.001.03 gives each payment's status.
public class QueryPayImpl extends AbstractBankImpl<BankPayRequest, EBBankPayResponse> implements IQueryPay {
    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        return "QUERYPAY";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("澳新付款状态查询", "QueryPayImpl_0", "ebg-aqap-banks-anz-dc");
    }

    @Override
    public String pack(BankPayRequest bankPayRequest) {
        // An empty payment list throws IndexOutOfBoundsException here.
        return ANZ_DC_Packer.packRequest("QUERYPAY", "MsgId", bankPayRequest.getPaymentInfos().get(0).getBankBatchSeqId());
    }

    @Override
    public EBBankPayResponse parse(BankPayRequest bankPayRequest, String response) {
        Element document = ANZ_DC_Packer.parseBankMsg(response);
        Namespace ns = document.getNamespace();
        Map<String, Element> statuses = new HashMap<>();
        // When an OrgnlEndToEndId appears twice, the later element replaces the earlier one.
        for (Element TxInfAndSts : document.getDescendants(Filters.element("TxInfAndSts", ns))) {
            statuses.put(TxInfAndSts.getChildText("OrgnlEndToEndId", ns), TxInfAndSts);
        }
        for (PaymentInfo paymentInfo : bankPayRequest.getPaymentInfos()) {
            // A payment absent from the report gets a null TxSts, which only the last two branches
            // handle.
            Element TxInfAndSts = statuses.get(paymentInfo.getBankDetailSeqId());
            String TxSts = TxInfAndSts == null ? null : TxInfAndSts.getChildText("TxSts", ns);
            if ("ACSC".equals(TxSts)) {
                paymentInfo.setPaymentState(PaymentState.SUCCESS, TxSts);
            } else if ("RJCT".equals(TxSts)) {
                // A RJCT without StsRsnInf or Rsn throws NullPointerException. Cd AM04 with
                // AddtlInf Insufficient funds gives the message "AM04 Insufficient funds".
                Element StsRsnInf = TxInfAndSts.getChild("StsRsnInf", ns);
                String reason = StsRsnInf.getChild("Rsn", ns).getChildText("Cd", ns) + " " + StsRsnInf.getChildText("AddtlInf", ns);
                paymentInfo.setPaymentState(PaymentState.FAIL, reason);
            } else if (TxSts == null && BankBusinessConfig.isPayStateTimeout(paymentInfo.getSubmitSuccessTime())) {
                // Not in the bank's report past the configured time.
                paymentInfo.setPaymentState(PaymentState.UNKNOWN, ResManager.loadKDString("交易未确认", "QueryPayImpl_1", "ebg-aqap-banks-anz-dc"));
            } else {
                // Any other status code is kept as the message. An unreported payment that is not
                // yet timed out keeps its previous bank message.
                paymentInfo.setPaymentState(PaymentState.SUBMITTED, TxSts == null ? paymentInfo.getBankMsg() : TxSts);
            }
        }
        return new EBBankPayResponse(bankPayRequest.getPaymentInfos());
    }
}
