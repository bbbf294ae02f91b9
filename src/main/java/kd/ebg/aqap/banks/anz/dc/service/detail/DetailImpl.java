/*
 * Sends the account and both dates, then turns every Ntry of the statement decoded from the reply
 * into one DetailInfo, in document order. ANZ_DC_Packer.parseBankMsg rejects a failed reply before
 * any entry is read.
 */
package kd.ebg.aqap.banks.anz.dc.service.detail;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.anz.dc.service.ANZ_DC_Packer;
import kd.ebg.aqap.business.AbstractBankImpl;
import kd.ebg.aqap.business.detail.BankDetailRequest;
import kd.ebg.aqap.business.detail.DetailInfo;

import org.jdom2.Element;
import org.jdom2.Namespace;
import org.jdom2.filter.Filters;

// Transaction detail of one account over a date range: one per Ntry of the reply's camt.053.001.02.
public class DetailImpl extends AbstractBankImpl<BankDetailRequest, List<DetailInfo>> {
    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        return "DETAIL";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("澳新交易明细查询", "DetailImpl_0", "ebg-aqap-banks-anz-dc");
    }

    @Override
    public String pack(BankDetailRequest request) {
        // LocalDate.toString writes ISO yyyy-MM-dd. A null start or end date throws
        // NullPointerException here, before anything is sent.
        return ANZ_DC_Packer.packRequest("DETAIL", "accNo", request.accNo,
                "startDate", request.startDate.toString(), "endDate", request.endDate.toString());
    }

    @Override
    public List<DetailInfo> parse(BankDetailRequest request, String response) {
        Element document = ANZ_DC_Packer.parseBankMsg(response);
        Namespace ns = document.getNamespace();
        // A statement with no Ntry gives an empty list, not an error.
        List<DetailInfo> details = new ArrayList<>();
        // getDescendants finds Ntry at any depth, so the entries of every statement in the reply
        // go into one list.
        for (Element Ntry : document.getDescendants(Filters.element("Ntry", ns))) {
            // BookgDt/Dt must be ISO yyyy-MM-dd or LocalDate.parse throws. A DBIT entry of 250.00
            // becomes -250.00. NtryRef and AddtlNtryInf give null when they are absent.
            details.add(new DetailInfo(request.accNo, LocalDate.parse(Ntry.getChild("BookgDt", ns).getChildText("Dt", ns)),
                    ANZ_DC_Packer.signedAmount(Ntry, ns), Ntry.getChild("Amt", ns).getAttributeValue("Ccy"),
                    Ntry.getChildText("NtryRef", ns), Ntry.getChildText("AddtlNtryInf", ns)));
        }
        return details;
    }
}
