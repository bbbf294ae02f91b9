/*
 * Builds the GrpHdr and PmtInf parts shared by the ACH, RTGS and CBFT messages. Both read
 * batch-level values from the first payment only. PmtInf choices such as batch booking, purpose
 * code, priority, local instrument, debtor country, BIC and clearing system depend on that
 * payment's getUseCn value. Debtor name, street, country and BIC are looked up in
 * BankBusinessConfig by the payer account number. A missing name, a missing country, or a missing
 * BIC for ACH or CBFT stops packing with a service exception.
 */
package kd.ebg.aqap.banks.anz.dc.service.payment.oversea.nz;

import static kd.ebg.egf.common.utils.xml.JDomUtils.addChild;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Date;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.anz.dc.BankBusinessConfig;
import kd.ebg.aqap.banks.anz.dc.service.payment.oversea.Helper;
import kd.ebg.aqap.business.payment.utils.PaymentInfoSysFiled;
import kd.ebg.aqap.business.payment.utils.PaymentUtil;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.utils.datetime.DateTimeUtils;
import kd.ebg.egf.common.utils.string.StringUtils;

import org.jdom2.Element;
import org.jdom2.Namespace;

/**
 * XML 付款，report code: ACH 、RTGS 、CBFT 共用的交易头部、付款指示部分
 */
public class NZ_CommonPacker {

    /**
     * XML 付款 交易头部
     */
    public static Element packPayXmlhead(PaymentInfo[] paymentInfos, Element CstmrCdtTrfInitn, Namespace ns1) {
        // The batch id, use code, account and payer name all come from the first payment; an empty
        // array throws ArrayIndexOutOfBoundsException here.
        PaymentInfo paymentInfo = paymentInfos[0];

        Element GrpHdr = addChild(CstmrCdtTrfInitn, "GrpHdr").setNamespace(ns1);
        addChild(GrpHdr, "use", paymentInfo.getUseCn()).setNamespace(ns1);
        addChild(GrpHdr, "ctry", BankBusinessConfig.getBankCity(paymentInfo.getAccNo())).setNamespace(ns1);
        addChild(GrpHdr, "MsgId", paymentInfo.getBankBatchSeqId()).setNamespace(ns1);
        addChild(GrpHdr, "CreDtTm", now()).setNamespace(ns1);
        // NbOfTxs is the array length, so a batch of 3 payments writes "3".
        addChild(GrpHdr, "NbOfTxs").setNamespace(ns1).addContent(String.valueOf(paymentInfos.length));
        // CtrlSum is left empty here. PayPacker finds it by name and ns1 and adds the summed
        // amount, so its name and namespace must not change.
        addChild(GrpHdr, "CtrlSum").setNamespace(ns1);

        // 发起方信息
        Element InitgPty = addChild(GrpHdr, "InitgPty").setNamespace(ns1);
        addChild(InitgPty, "Nm", paymentInfo.getAccName()).setNamespace(ns1);
        return GrpHdr;
    }

    /**
     * XML付款 PmtInf 付款指示信息 (ACH、RTGS、CBFT 通用)
     */
    public static Element packPayXmlPmtInfo(PaymentInfo[] paymentInfos, Element CstmrCdtTrfInitn) {
        PaymentInfo paymentInfo = paymentInfos[0];
        String accNo = paymentInfo.getAccNo();
        String use = paymentInfo.getUseCn();
        // This is the same URI as the root's default namespace in PayPacker, so these elements
        // stay in the pain.001 namespace.
        Namespace ns1 = Namespace.getNamespace("", "urn:iso:std:iso:20022:tech:xsd:pain.001.001.03");

        Element PmtInf = addChild(CstmrCdtTrfInitn, "PmtInf").setNamespace(ns1);
        addChild(PmtInf, "PmtInfId", paymentInfo.getBankBatchSeqId()).setNamespace(ns1); //Payment Information ID
        addChild(PmtInf, "PmtMtd", "TRF").setNamespace(ns1); //Payment Method
        // Batch booking is true only when the use code is exactly "ACH". A null use code gives
        // false, because equals is called on the literal.
        if ("ACH".equals(use)) {
            addChild(PmtInf, "BtchBookg", "true").setNamespace(ns1); //Batch booking
        } else {
            addChild(PmtInf, "BtchBookg", "false").setNamespace(ns1); //Batch booking
        }

        Element PmtTpInf = addChild(PmtInf, "PmtTpInf").setNamespace(ns1);

        //ACH-Purpose Code
        String payPurpose = PaymentInfoSysFiled.get(paymentInfo, "payPurpose");
        // The purpose code is written only for ACH, and only when the payPurpose system field is
        // not empty.
        if (!StringUtils.isEmpty(payPurpose) && "ACH".equals(use)) {
            Element CtgyPurp = addChild(PmtTpInf, "CtgyPurp").setNamespace(ns1);
            addChild(CtgyPurp, "Cd", payPurpose).setNamespace(ns1);
        }

        //RTGS、CBFT-Instruction Priority
        if ("RTGS".equals(use) || "CBFT".equals(use)) {
            addChild(PmtTpInf, "InstrPrty", "HIGH").setNamespace(ns1);
            Element SvcLvl = addChild(PmtTpInf, "SvcLvl").setNamespace(ns1);
            addChild(SvcLvl, "Cd", "URGP").setNamespace(ns1);
        }

        //RTGS-Local Instrument
        if ("RTGS".equals(use)) {
            Element LclInstrm = addChild(PmtTpInf, "LclInstrm").setNamespace(ns1);
            addChild(LclInstrm, "Prtry", "RTGS").setNamespace(ns1);
        }

        //Requested Processing Date
        LocalDateTime bookingTime = paymentInfo.getBookingTime();
        // A payment without a booking time is requested for the current date. Only the date part
        // is written.
        if (null == bookingTime)
            bookingTime = LocalDateTime.now();
        addChild(PmtInf, "ReqdExctnDt", bookingTime.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))).setNamespace(ns1);
        PaymentUtil.setBookPayFlag(paymentInfos);

        Element Dbtr = addChild(PmtInf, "Dbtr").setNamespace(ns1);
        String name = BankBusinessConfig.getPayCompany(accNo);
        if (StringUtils.isEmpty(name)) {
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("付款公司名称（英文）不能为空，请在银企云WEB端帐号管理-附加属性中维护。", "NZ_CommonPacker_2", "ebg-aqap-banks-anz-dc"));
        }
        // Single quotes are removed from the configured name, so "A'B Co" is sent as "AB Co".
        addChild(Dbtr, "Nm", name.replace("'","")).setNamespace(ns1);

        Element PstlAdr = addChild(Dbtr, "PstlAdr").setNamespace(ns1);
        Helper helper = new Helper();
        helper.addressSplit(PstlAdr, BankBusinessConfig.getPayCompanyStreet(accNo), ns1);
        String ctry = BankBusinessConfig.getBankCity(accNo);
        // The country is checked for every use code, even for ACH, where Ctry is not written.
        if (StringUtils.isEmpty(ctry)) {
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("付款银行国家/地区不能为空，请在银企云WEB端帐号管理-附加属性中维护。", "NZ_CommonPacker_0", "ebg-aqap-banks-anz-dc"));
        }
        // RTGS、CBFT 需要输入付款方国家/地区
        if ("RTGS".equals(use) || "CBFT".equals(use))
            addChild(PstlAdr, "Ctry", ctry).setNamespace(ns1);

        Element DbtrAcct = addChild(PmtInf, "DbtrAcct").setNamespace(ns1);
        Element DbtrAcct_Id = addChild(DbtrAcct, "Id").setNamespace(ns1);
        Element DbtrAcct_Othr = addChild(DbtrAcct_Id, "Othr").setNamespace(ns1);
        addChild(DbtrAcct_Othr, "Id", accNo).setNamespace(ns1);

        Element DbtrAgt = addChild(PmtInf, "DbtrAgt").setNamespace(ns1);
        Element FinInstnId = addChild(DbtrAgt, "FinInstnId").setNamespace(ns1);
        //BIC (Swift-ACH,CBFT are required )
        if ("CBFT".equals(use) || "ACH".equals(use)) {
            String bic = BankBusinessConfig.getBicCode(accNo);

            if (StringUtils.isEmpty(bic)) {
                throw EBExceiptionUtil.serviceException(ResManager.loadKDString("付款银行的BIC swift code不能为空，请在银企云WEB端帐号管理-附加属性中维护。", "NZ_CommonPacker_1", "ebg-aqap-banks-anz-dc"));
            }
            addChild(FinInstnId, "BIC", bic).setNamespace(ns1);
        }

        //付款银行本地清算代码
        Element ClrSysMmbId = addChild(FinInstnId, "ClrSysMmbId").setNamespace(ns1);
        if ("RTGS".equals(use) || "ACH".equals(use)) {
            Element ClrSysId = addChild(ClrSysMmbId, "ClrSysId").setNamespace(ns1);
            addChild(ClrSysId, "Cd", "NZNCC").setNamespace(ns1);
        }

        //分行号
        addChild(ClrSysMmbId, "MmbId", paymentInfo.getAreaCode()).setNamespace(ns1);
        return PmtInf;
    }


    /**
     * Formats the local time with a space between date and time, then swaps that space for 'T' to
     * get a yyyy-MM-ddTHH:mm:ss value with no zone offset.
     */
    private static String now() {
        return DateTimeUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss").replace(' ', 'T');
    }
}
