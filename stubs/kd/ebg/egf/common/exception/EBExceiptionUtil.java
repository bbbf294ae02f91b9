// Host framework stand-in.
package kd.ebg.egf.common.exception;

public class EBExceiptionUtil {
    public static EBServiceException serviceException(String message) { return new EBServiceException(message); }

    public static class EBServiceException extends RuntimeException {
        public EBServiceException(String message) { super(message); }
    }
}
