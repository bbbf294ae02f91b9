// Host framework stand-in.
package kd.ebg.egf.common.framework.bank.api;

public interface IBankService {
    String getDeveloper();
    String getBizCode();
    String getBizDesc();
}
