/*
 * Sends type BALANCE with the account number, then reads the statement decoded from the reply's
 * bankMsg. The result takes the first Bal whose Tp/CdOrPrtry/Cd is CLBD, its currency from that
 * Bal's Amt Ccy attribute, and its amount signed by CdtDbtInd.
 */
package kd.ebg.aqap.banks.anz.dc.service.balance;

import com.google.common.collect.Iterables;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.anz.dc.service.ANZ_DC_Packer;
import kd.ebg.aqap.business.AbstractBankImpl;
import kd.ebg.aqap.business.balance.BalanceInfo;
import kd.ebg.aqap.business.balance.BankBalanceRequest;

import org.jdom2.Element;
import org.jdom2.Namespace;
import org.jdom2.filter.Filters;

// Balance of one account: the closing booked (CLBD) balance of the reply's camt.052.001.02.
public class BalanceImpl extends AbstractBankImpl<BankBalanceRequest, BalanceInfo> {
    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        return "BALANCE";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("澳新余额查询", "BalanceImpl_0", "ebg-aqap-banks-anz-dc");
    }

    @Override
    public String pack(BankBalanceRequest request) {
        // Only the account number is sent; no date goes with the request.
        return ANZ_DC_Packer.packRequest("BALANCE", "accNo", request.accNo);
    }

    @Override
    public BalanceInfo parse(BankBalanceRequest request, String response) {
        // A reply whose responseCode is not 0000 throws here with its responseMessage, so a failed
        // reply's body is never read.
        Element document = ANZ_DC_Packer.parseBankMsg(response);
        // Every lookup uses the root's namespace, because camt children are matched by namespace
        // as well as by name.
        Namespace ns = document.getNamespace();
        // Iterables.find throws NoSuchElementException when no Bal is CLBD, and a Bal that lacks
        // Tp or CdOrPrtry throws NullPointerException.
        Element Bal = Iterables.find(document.getDescendants(Filters.element("Bal", ns)),
                balance -> "CLBD".equals(balance.getChild("Tp", ns).getChild("CdOrPrtry", ns).getChildText("Cd", ns)));
        // For example, <Amt Ccy="AUD">750.00</Amt> with CRDT gives AUD 750.00, and with DBIT it
        // gives -750.00.
        return new BalanceInfo(request.accNo, Bal.getChild("Amt", ns).getAttributeValue("Ccy"), ANZ_DC_Packer.signedAmount(Bal, ns));
    }
}
