/*
 * Checks that AReport.Open builds a report from the annotations on a class. The project key comes
 * from @AutoReport, the suite from @AutoTestSuite, and each @AutoTest method becomes a test with
 * its @AutoStep steps. The session folder must sit directly under java.io.tmpdir. A missing
 * ProjectName or a missing @AutoTestSuite must make Open throw with a fixed message. Before each
 * test the report is cleared through CucumberArpReport.setReport(null), because reports live in
 * static state shared by every test.
 */
package testtube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.util.Comparator;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import testtube.Annotations.AutoReport;
import testtube.Annotations.AutoStep;
import testtube.Annotations.AutoSteps;
import testtube.Annotations.AutoTest;
import testtube.Annotations.AutoTestSuite;
import testtube.ReportClasses.TestSuite;

public class AReportTest {

    @AutoReport(ProjectName = "Shop")
    @AutoTestSuite(Name = "Checkout", Description = "Paying for a cart")
    public static class CheckoutSuite {
        @AutoTest(Description = "pay by card", Priority = "high", AuthorId = "ann")
        @AutoSteps({@AutoStep(Description = "enter the card", Expected = "card accepted"),
                @AutoStep(Description = "confirm", Expected = "order placed")})
        public void payByCard() {
        }

        @AutoTest(Description = "empty cart")
        @AutoStep(Description = "open the cart", Expected = "nothing to pay")
        public void emptyCart() {
        }

        /**
         * No step annotation here, so the test expects an empty Steps list rather than null.
         */
        @AutoTest(Description = "no steps yet")
        public void refund() {
        }
    }

    @AutoReport
    @AutoTestSuite(Name = "No project")
    public static class NoProjectSuite {
    }

    @AutoReport(ProjectName = "Shop")
    public static class NoSuiteSuite {
    }

    @Before
    public void clearReport() {
        CucumberArpReport.setReport(null);
    }

    @Test
    public void openReadsTheAnnotatedSuite() throws Exception {
        AReport.Open(new CheckoutSuite());

        TestSuite suite = CucumberArpReport.getTestSuite();
        assertEquals("Shop", CucumberArpReport.getReport().ProjectKey);
        assertEquals("Checkout", suite.Name);
        assertEquals("Paying for a cart", suite.Description);
        List<testtube.ReportClasses.Test> tests = suite.Tests;
        // The order Open adds tests in is not relied on. Sorting by name fixes the indexes:
        // emptyCart is 0, payByCard is 1 and refund is 2.
        tests.sort(Comparator.comparing(t -> t.Name));
        assertEquals(3, tests.size());
        assertEquals("emptyCart", tests.get(0).Name);
        assertEquals("nothing to pay", tests.get(0).Steps.get(0).ExpectedResult);
        testtube.ReportClasses.Test payByCard = tests.get(1);
        assertEquals("pay by card", payByCard.Description);
        assertEquals("high", payByCard.Priority);
        assertEquals("ann", payByCard.AuthorId);
        assertEquals("confirm", payByCard.Steps.get(1).Description);
        assertEquals("order placed", payByCard.Steps.get(1).ExpectedResult);
        assertEquals(0, tests.get(2).Steps.size());
        // Comparing parent folders only accepts a session folder one level below the temp
        // directory, whatever its own name is.
        assertEquals(new File(System.getProperty("java.io.tmpdir")), new File(AReport._sessionPath).getParentFile());
    }

    @Test
    public void openRefusesASuiteWithoutProjectNameOrAutoTestSuite() {
        // Each fixture lacks exactly one of the two required pieces, so each message is checked on
        // its own.
        Exception e = assertThrows(Exception.class, () -> AReport.Open(new NoProjectSuite()));
        assertEquals("Project Key is not found.", e.getMessage());
        e = assertThrows(Exception.class, () -> AReport.Open(new NoSuiteSuite()));
        assertEquals("AutoTestSuite attribute was not declared.", e.getMessage());
    }
}
