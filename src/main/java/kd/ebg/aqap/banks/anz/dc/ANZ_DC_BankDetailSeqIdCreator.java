package kd.ebg.aqap.banks.anz.dc;

import java.util.UUID;

import kd.ebg.egf.common.framework.bank.api.IBankDetailSeqIDCreator;

// Payment ids, sent as EndToEndId: 32 hex digits, within its 35 characters.
public class ANZ_DC_BankDetailSeqIdCreator implements IBankDetailSeqIDCreator {
    @Override
    public String createSeqID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
