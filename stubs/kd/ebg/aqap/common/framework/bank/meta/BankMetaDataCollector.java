// Host framework stand-in.
package kd.ebg.aqap.common.framework.bank.meta;

import java.util.List;

import kd.ebg.aqap.common.framework.properties.BankPropertyConfig;
import kd.ebg.egf.common.framework.bank.api.*;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

public interface BankMetaDataCollector {
    void baseConfigInit();
    void metaDataInit();
    List<BankLoginConfig> getBankFrontConfig();
    List<Class<? extends IBankService>> getBizImplClasses();
    List<Class<? extends IBankBatchSeqIDCreator>> getBatchSeqIDClasses();
    List<Class<? extends IBankDetailSeqIDCreator>> getDetailSeqIDClasses();
    BankPropertyConfig getPropertyConfig();
}
