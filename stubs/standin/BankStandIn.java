// Stand-in for the proxy service and the bank behind it: answers the plug-in's envelopes from the request and
// an in-memory ledger loaded from lines accNo=CCY,balance. Usage: <port> <accounts file>
package standin;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.common.collect.*;
import com.sun.net.httpserver.*;

import java.io.*;
import java.math.BigDecimal;
import java.net.*;
import java.nio.file.*;
import java.time.LocalDate;
import java.util.*;

import org.jdom2.*;
import org.jdom2.filter.Filters;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.XMLOutputter;

public class BankStandIn {
    private final Map<String, String> currencies = new HashMap<>();
    private final Map<String, BigDecimal> balances = new HashMap<>();
    // pain.002 TxInfAndSts by MsgId; camt.053 Ntry by account, each after its booking date.
    private final ListMultimap<String, String> statuses = ArrayListMultimap.create(), entries = ArrayListMultimap.create();

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("Bank stand-in on port " + args[0]);
    }

    public static HttpServer start(int port, Path accountsFile) throws IOException {
        BankStandIn bank = new BankStandIn();
        for (String line : Files.readAllLines(accountsFile, UTF_8)) {
            String[] account = line.split("[=,]");
            bank.currencies.put(account[0], account[1]);
            bank.balances.put(account[0], new BigDecimal(account[2]));
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", bank::handle);
        server.start();
        return server;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String type = null, code = "0000", message = "OK", bankMsg = null;
        try {
            Element request = new SAXBuilder().build(exchange.getRequestBody()).getRootElement(), fields = request.getChild("body");
            String accNo = fields.getChildText("accNo");
            type = request.getChild("head").getChildText("type");
            if (type.equals("XML")) {
                pay(new SAXBuilder().build(new ByteArrayInputStream(Base64.getDecoder().decode(fields.getChildText("bankMsg")))).getRootElement());
            } else if (type.equals("QUERYPAY")) {
                bankMsg = document("pain.002.001.03", "CstmrPmtStsRpt", "OrgnlPmtInfAndSts", String.join("", statuses.get(fields.getChildText("MsgId"))));
            } else if (!type.equals("BALANCE") && !type.equals("DETAIL")) {
                throw new IllegalArgumentException("Unknown request type " + type);
            } else if (!currencies.containsKey(accNo)) {
                throw new NoSuchElementException("Unknown account " + accNo);
            } else if (type.equals("BALANCE")) {
                // The balance carries type, amount and sign but no Dt, which ISO 20022 makes
                // mandatory in a camt.052 Bal.
                bankMsg = document("camt.052.001.02", "BkToCstmrAcctRpt", "Rpt", "<Bal><Tp><CdOrPrtry><Cd>CLBD</Cd></CdOrPrtry></Tp>"
                        + amount(balances.get(accNo), currencies.get(accNo)) + "</Bal>");
            } else {
                StringBuilder statement = new StringBuilder();
                for (String entry : entries.get(accNo)) {
                    String date = entry.substring(0, 10);
                    if (date.compareTo(fields.getChildText("startDate")) >= 0 && date.compareTo(fields.getChildText("endDate")) <= 0) {
                        statement.append(entry.substring(10));
                    }
                }
                bankMsg = document("camt.053.001.02", "BkToCstmrStmt", "Stmt", statement.toString());
            }
        } catch (Exception e) {
            code = e instanceof NoSuchElementException ? "1002" : "9999";
            message = e.getMessage();
        }
        byte[] reply = ("<simulator><head><type>" + escape(type) + "</type><responseCode>" + code + "</responseCode><responseMessage>" + escape(message)
                + "</responseMessage></head><body>" + (bankMsg == null ? "" : "<bankMsg>" + Base64.getEncoder().encodeToString(bankMsg.getBytes(UTF_8)) + "</bankMsg>")
                + "</body></simulator>").getBytes(UTF_8);
        exchange.sendResponseHeaders(200, reply.length);
        exchange.getResponseBody().write(reply);
        exchange.close();
    }

    // Each CdtTrfTxInf settles from its PmtInf's debtor account, or is rejected with its reason.
    private void pay(Element document) {
        Namespace ns = document.getNamespace();
        Element initiation = document.getChild("CstmrCdtTrfInitn", ns);
        String msgId = initiation.getChild("GrpHdr", ns).getChildText("MsgId", ns);
        for (Element pmtInf : initiation.getChildren("PmtInf", ns)) {
            String accNo = pmtInf.getChild("DbtrAcct", ns).getChild("Id", ns).getChild("Othr", ns).getChildText("Id", ns);
            for (Element tx : pmtInf.getChildren("CdtTrfTxInf", ns)) {
                String endToEndId = escape(tx.getChild("PmtId", ns).getChildText("EndToEndId", ns));
                Element instructed = tx.getChild("Amt", ns).getChild("InstdAmt", ns);
                BigDecimal amount = new BigDecimal(instructed.getText());
                String reason = !currencies.containsKey(accNo) ? "AC01 Unknown debtor account"
                        : !currencies.get(accNo).equals(instructed.getAttributeValue("Ccy")) ? "AM03 Currency not allowed"
                        : balances.get(accNo).compareTo(amount) < 0 ? "AM04 Insufficient funds" : null;
                statuses.put(msgId, "<TxInfAndSts><OrgnlEndToEndId>" + endToEndId + "</OrgnlEndToEndId><TxSts>" + (reason == null ? "ACSC</TxSts>"
                        : "RJCT</TxSts><StsRsnInf><Rsn><Cd>" + reason.substring(0, 4) + "</Cd></Rsn><AddtlInf>" + reason.substring(5) + "</AddtlInf></StsRsnInf>")
                        + "</TxInfAndSts>");
                if (reason == null) {
                    balances.put(accNo, balances.get(accNo).subtract(amount));
                    StringBuilder info = new StringBuilder(tx.getChild("Cdtr", ns).getChildText("Nm", ns));
                    tx.getDescendants(Filters.element("Ustrd", ns)).forEach(line -> info.append(' ').append(line.getText()));
                    // The entry has no Sts or BkTxCd, both of which ISO 20022 requires in a
                    // camt.053 Ntry.
                    entries.put(accNo, LocalDate.now() + "<Ntry><NtryRef>" + endToEndId + "</NtryRef>" + amount(amount.negate(), currencies.get(accNo))
                            + "<BookgDt><Dt>" + LocalDate.now() + "</Dt></BookgDt><AddtlNtryInf>" + escape(info.toString()) + "</AddtlNtryInf></Ntry>");
                }
            }
        }
    }

    /**
     * Each document wraps only the named message and part, with no GrpHdr and, in pain.002, no
     * OrgnlGrpInfAndSts. ISO 20022 requires a group header in camt.052, camt.053 and pain.002, and
     * OrgnlGrpInfAndSts in pain.002, so these replies are not schema-valid messages.
     */
    private static String document(String schema, String message, String part, String content) {
        return "<Document xmlns=\"urn:iso:std:iso:20022:tech:xsd:" + schema + "\"><" + message + "><" + part + ">" + content
                + "</" + part + "></" + message + "></Document>";
    }

    private static String amount(BigDecimal amount, String currency) {
        return "<Amt Ccy=\"" + currency + "\">" + amount.abs().toPlainString() + "</Amt><CdtDbtInd>" + (amount.signum() < 0 ? "DBIT" : "CRDT") + "</CdtDbtInd>";
    }

    private static String escape(String text) {
        return text == null ? "" : new XMLOutputter().escapeElementEntities(text);
    }
}
