/*
 * Registers a bank's direct-connect channel with the banking framework by filling in its transport
 * defaults, display metadata, front-end login fields, service implementation classes, sequence-ID
 * creators and property configuration. The transport defaults set in baseConfigInit (HTTP, 3,
 * UTF-8) are the same values offered as defaults for the matching login fields in
 * getBankFrontConfig. Bank-specific settings are read through the BankBusinessConfig returned by
 * getPropertyConfig.
 */
package kd.ebg.aqap.banks.anz.dc;

import com.google.common.collect.Lists;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.anz.dc.service.balance.BalanceImpl;
import kd.ebg.aqap.banks.anz.dc.service.detail.DetailImpl;
import kd.ebg.aqap.banks.anz.dc.service.payment.oversea.PretreatmentImpl;
import kd.ebg.aqap.banks.anz.dc.service.payment.oversea.au.ACH.PaymentImpl;
import kd.ebg.aqap.banks.anz.dc.service.payment.oversea.querypay.QueryPayImpl;
import kd.ebg.aqap.common.framework.bank.meta.BankMetaDataCollector;
import kd.ebg.aqap.common.framework.bank.meta.template.PNMetaDataTemplate;
import kd.ebg.aqap.common.framework.properties.BankPropertyConfig;
import kd.ebg.egf.common.framework.bank.api.IBankBatchSeqIDCreator;
import kd.ebg.egf.common.framework.bank.api.IBankDetailSeqIDCreator;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.framework.conf.BankLoginConfigUtil;
import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

public class AnzMetaDataImpl extends PNMetaDataTemplate implements BankMetaDataCollector {

    @Override
    public void baseConfigInit() {
        setExchangeProtocol("HTTP");
        // Kept equal to the "3" default of the timeout login field below, so both sources start
        // from the same value.
        setTimeOut(3);
        setCharSet("UTF-8");
    }

    @Override
    public void metaDataInit() {
        // Display strings are loaded through ResManager with resource keys, so the literal text is
        // only the fallback for localization; the name and the description reuse the same key.
        setBankName(ResManager.loadKDString("澳新银行","AnzMetaDataImpl_0","ebg-aqap-banks-anz-dc"));
        setBankVersionID("ANZ_DC");
        setBankShortName("ANZ");
        setBankVersionName(ResManager.loadKDString("澳新银行直联版","AnzMetaDataImpl_1","ebg-aqap-banks-anz-dc"));
        setDescription(ResManager.loadKDString("澳新银行","AnzMetaDataImpl_0","ebg-aqap-banks-anz-dc"));
        // No key names are declared, so an empty mutable list is supplied rather than null.
        setKeyNames(Lists.newArrayList());
    }

    @Override
    public List<BankLoginConfig> getBankFrontConfig() {

        // The ip and exchangePort fields start empty and must be filled per installation, while
        // protocol, timeout and charset carry defaults; exchangePort is additionally marked as an
        // integer port, and only the protocol and charset entries pass true for the first flag.
        return Lists.newArrayList(
                BankLoginConfigUtil.getMlBankLoginConfig("ip",
                        new MultiLangEnumBridge("金蝶代理服务IP地址" ,"AnzMetaDataImpl_2","ebg-aqap-banks-anz-dc"), "", false, false),
                BankLoginConfigUtil.getMlBankLoginConfig("exchangePort",
                        new MultiLangEnumBridge("金蝶代理服务端口号" ,"AnzMetaDataImpl_3","ebg-aqap-banks-anz-dc"), "", false, false).set2IntegerPort(),
                BankLoginConfigUtil.getMlBankLoginConfig("exchangeProtocol",
                        new MultiLangEnumBridge("金蝶代理服务通讯协议","AnzMetaDataImpl_4","ebg-aqap-banks-anz-dc" ), "HTTP", true, false),
                BankLoginConfigUtil.getMlBankLoginConfig("timeout",
                        new MultiLangEnumBridge("金蝶代理服务超时设置（分钟）","AnzMetaDataImpl_5","ebg-aqap-banks-anz-dc" ), "3", false, false),
                BankLoginConfigUtil.getMlBankLoginConfig("charset",
                        new MultiLangEnumBridge("字符集","AnzMetaDataImpl_6","ebg-aqap-banks-anz-dc" ), "UTF-8", true, false)
        );
    }

    @Override
    public List<Class<? extends IBankService>> getBizImplClasses() {
        // Several payment classes share the simple name PaymentImpl, so only the imported one is
        // named directly and every other region and channel variant is written fully qualified to
        // avoid a name clash. Adding a new payment channel means adding its class here.
        return Lists.newArrayList(
                BalanceImpl.class, DetailImpl.class, PretreatmentImpl.class, PaymentImpl.class,
                kd.ebg.aqap.banks.anz.dc.service.payment.oversea.au.BPAY.PaymentImpl.class,
                kd.ebg.aqap.banks.anz.dc.service.payment.oversea.au.CBFT.PaymentImpl.class,
                kd.ebg.aqap.banks.anz.dc.service.payment.oversea.au.NPP.PaymentImpl.class,
                kd.ebg.aqap.banks.anz.dc.service.payment.oversea.au.RTGS.PaymentImpl.class,
                kd.ebg.aqap.banks.anz.dc.service.payment.oversea.hk.ACH.PaymentImpl.class,
                kd.ebg.aqap.banks.anz.dc.service.payment.oversea.hk.CBFT.PaymentImpl.class,
                kd.ebg.aqap.banks.anz.dc.service.payment.oversea.hk.FPS.PaymentImpl.class,
                kd.ebg.aqap.banks.anz.dc.service.payment.oversea.hk.RTGS.PaymentImpl.class,
                QueryPayImpl.class,
                kd.ebg.aqap.banks.anz.dc.service.payment.oversea.nz.ACH.PaymentImpl.class,
                kd.ebg.aqap.banks.anz.dc.service.payment.oversea.nz.CBFT.PaymentImpl.class,
                kd.ebg.aqap.banks.anz.dc.service.payment.oversea.nz.RTGS.PaymentImpl.class
        );
    }

    @Override
    public List<Class<? extends IBankBatchSeqIDCreator>> getBatchSeqIDClasses() {
        // No batch sequence-ID creator is used, so an empty list is returned.
        return Lists.newArrayListWithCapacity(1);

    }

    @Override
    public List<Class<? extends IBankDetailSeqIDCreator>> getDetailSeqIDClasses() {
        // Detail records get their sequence IDs from the single creator class in this package.
        return Lists.newArrayList(ANZ_DC_BankDetailSeqIdCreator.class);
    }

    @Override
    public BankPropertyConfig getPropertyConfig() {
        // A new instance is returned on each call; the settings it exposes live in static items,
        // so instances share the same configuration.
        return new BankBusinessConfig();
    }


}
