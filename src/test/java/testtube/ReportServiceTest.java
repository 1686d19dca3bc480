/*
 * Runs Close end to end. It starts stubs/ReportServer as a separate Java process on a free port
 * and points testtube.url at it. It then opens a report with one test and closes it. The XML the
 * server saved must contain both the suite name and the test name, and afterwards neither
 * getReport nor ReportService.reports may still hold this thread's report.
 */
package testtube;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;

public class ReportServiceTest {

    @Test
    public void closeDeploysTheReportXmlAndForgetsTheReport() throws Exception {
        CucumberArpReport.setReport(null);
        int port;
        // Port 0 lets the system choose a free port. The socket is closed again so the server can
        // bind to that port.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Path folder = Files.createTempDirectory("reports");
        // The stub's source file is launched directly with the java executable of the running JDK.
        // Stderr is merged into stdout so one reader sees all of the output.
        Process server = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "stubs/ReportServer.java", String.valueOf(port), folder.toString()).redirectErrorStream(true).start();
        try (BufferedReader output = new BufferedReader(new InputStreamReader(server.getInputStream()))) {
            // Waiting for the "Listening" line ensures the server is up before Close sends
            // anything.
            assertTrue(output.readLine().startsWith("Listening"));
            // DeployConfig reads testtube.url when it builds the WebServiceTemplate, and Close
            // builds a new context on each call, so setting it here takes effect.
            System.setProperty("testtube.url", "http://localhost:" + port + "/");
            CucumberArpReport.open("Shop", "Checkout");
            testtube.ReportClasses.Test test = new testtube.ReportClasses.Test();
            test.Name = "pay by card";
            CucumberArpReport.addTest(test);

            ReportService.Close();

            String saved = output.readLine();
            // The server prints "Saved <path> (<n> bytes)". Index 6 skips "Saved ", and
            // lastIndexOf(" (") cuts off the byte count, which leaves the path.
            String xml = new String(Files.readAllBytes(Paths.get(saved.substring(6, saved.lastIndexOf(" (")))));
            assertTrue(xml, xml.contains("<Name>Checkout</Name>") && xml.contains("<Name>pay by card</Name>"));
            assertNull(CucumberArpReport.getReport());
            assertFalse(ReportService.reports.containsKey(Thread.currentThread().getName()));
        } finally {
            // Destroying the server in finally means it never outlives a failed assertion.
            server.destroy();
        }
    }
}
