// Host framework stand-in.
package kd.ebg.egf.common.framework.bank.api;

public interface IBankDetailSeqIDCreator {
    String createSeqID();
}
