// Host framework stand-in: doBiz = parse(request, exchange(pack(request))), exchange POSTing to the proxy.
package kd.ebg.aqap.business;

import static kd.ebg.egf.common.context.RequestContextUtils.get;

import com.google.common.io.ByteStreams;

import java.io.*;
import java.net.*;

import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.bank.api.IBankService;

public abstract class AbstractBankImpl<Q, R> implements IBankService {
    public abstract String pack(Q request);

    public abstract R parse(Q request, String response);

    public R doBiz(Q request) {
        return parse(request, exchange(pack(request)));
    }

    protected String exchange(String request) {
        if (!"HTTP".equalsIgnoreCase(get("exchangeProtocol"))) {
            throw EBExceiptionUtil.serviceException("Unsupported exchange protocol: " + get("exchangeProtocol"));
        }
        String charset = RequestContextUtils.getCharset();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL("http://" + get("ip") + ":" + get("exchangePort") + "/").openConnection();
            int timeout = Integer.parseInt(get("timeout")) * 60 * 1000;
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request.getBytes(charset));
            }
            return new String(ByteStreams.toByteArray(connection.getInputStream()), charset);
        } catch (IOException e) {
            throw EBExceiptionUtil.serviceException("Exchange with the proxy failed: " + e);
        }
    }
}
