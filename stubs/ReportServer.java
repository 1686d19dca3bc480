/*
 * Stand-in for the reporting service's deployment endpoint, which this project can't have.
 * It takes SOAP 1.1 DeployResults requests, saves the decoded fileContent as a new file in a
 * folder and answers an empty DeployResultsResponse. JDK only; start it with
 *
 *     java stubs/ReportServer.java [port, 8089] [folder, reports]
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class ReportServer {
    static final String NAMESPACE = "http://testtube.org/";
    static final String ENVELOPE_START = "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>";
    static final String ENVELOPE_END = "</soap:Body></soap:Envelope>";

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path folder = Files.createDirectories(Paths.get(args.length > 1 ? args[1] : "reports"));
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> handle(exchange, folder));
        server.start();
        System.out.println("Listening on http://localhost:" + port + "/, saving reports in " + folder.toAbsolutePath());
    }

    static void handle(HttpExchange exchange, Path folder) throws IOException {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Document request = factory.newDocumentBuilder().parse(exchange.getRequestBody());
            NodeList deployResults = request.getElementsByTagNameNS(NAMESPACE, "DeployResults");
            if (deployResults.getLength() == 0) {
                throw new IllegalArgumentException("The request holds no DeployResults");
            }
            byte[] content = Base64.getMimeDecoder().decode(
                    request.getElementsByTagNameNS(NAMESPACE, "fileContent").item(0).getTextContent());
            Path file = Files.write(Files.createTempFile(folder, "report-", ".xml"), content);
            System.out.println("Saved " + file.toAbsolutePath() + " (" + content.length + " bytes)");
            reply(exchange, 200, "<ns:DeployResultsResponse xmlns:ns=\"" + NAMESPACE + "\"/>");
        } catch (Exception e) {
            reply(exchange, 500, "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>"
                    + String.valueOf(e).replace("&", "&amp;").replace("<", "&lt;") + "</faultstring></soap:Fault>");
        }
    }

    static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = (ENVELOPE_START + body + ENVELOPE_END).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
