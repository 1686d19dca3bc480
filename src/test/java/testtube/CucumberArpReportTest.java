/*
 * Tests CucumberArpReport in four ways. It runs a full Cucumber run through FeatureRunner and
 * checks the scenario statuses and that steps after a failure are blocked. It checks how open
 * names the suite and places the session folder. It checks that reports are kept apart per thread,
 * both when threads take turns and when they log at the same moment. Every test starts from
 * setReport(null), because the reports are static and would otherwise leak between tests.
 */
package testtube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.JUnitCore;

import testtube.ReportClasses.Report;
import testtube.ReportClasses.Step;
import testtube.cucumber.FeatureRunner;

public class CucumberArpReportTest {

    @Before
    public void clearReport() {
        CucumberArpReport.setReport(null);
    }

    @Test
    public void cucumberRunReportsScenariosAndBlocksStepsAfterAFailure() {
        // Steps never calls Close, so the report that the run built is still there for getReport
        // to read below.
        assertTrue(JUnitCore.runClasses(FeatureRunner.class).wasSuccessful());

        Report report = CucumberArpReport.getReport();
        assertEquals("MyProject", report.ProjectKey);
        assertEquals("report-feature", CucumberArpReport.getTestSuiteName());
        // One test per scenario, in feature order; in the second scenario the first check fails.
        assertEquals(2, report.TestSuite.Tests.size());
        testtube.ReportClasses.Test passed = report.TestSuite.Tests.get(0);
        testtube.ReportClasses.Test failed = report.TestSuite.Tests.get(1);
        assertEquals("All checks pass", passed.Name);
        assertEquals("pass", passed.Status);
        assertEquals("a check that passes", passed.Steps.get(1).Description);
        assertEquals("First check fails", failed.Name);
        assertEquals("fail", failed.Status);
        assertEquals("the check fails", failed.Steps.get(0).Actions.get(0).Description);
        // The step after the failure holds only the blocking action. Steps.check returned early
        // there, so its own ReportAction never ran.
        assertEquals("Step is blocked by further step fails", failed.Steps.get(1).Actions.get(0).Description);
        assertEquals(1, failed.Steps.get(1).Actions.size());
    }

    @Test
    public void openNamesTheSuiteAfterThePartBeforeTheSemicolonCutAt50() throws Exception {
        // Only the part before ';' names the suite: "login;successful-login" gives "login".
        CucumberArpReport.open("P", "login;successful-login");
        assertEquals("login", CucumberArpReport.getTestSuiteName());
        // This name is 53 characters long. The suite name keeps the first 50 and adds "...", so
        // "xyz" is dropped.
        String longName = "12345678901234567890123456789012345678901234567890xyz";
        CucumberArpReport.open("P", longName + ";scenario");
        assertEquals(longName.substring(0, 50) + "...", CucumberArpReport.getTestSuiteName());

        String osName = System.getProperty("os.name");
        // Pretends to run on AIX so open takes that path. The finally block restores the real
        // value so later tests see the true os.name.
        System.setProperty("os.name", "AIX");
        try {
            CucumberArpReport.open("P", "aix");
        } finally {
            System.setProperty("os.name", osName);
        }
        assertEquals(new File(System.getProperty("java.io.tmpdir")), new File(CucumberArpReport._sessionPath).getParentFile());

        // An empty project key counts as missing, just like an absent ProjectName in AReport.
        Exception e = assertThrows(Exception.class, () -> CucumberArpReport.open("", "login"));
        assertEquals("Project Key is not found.", e.getMessage());
    }

    @Test
    public void eachThreadKeepsItsOwnReport() throws Exception {
        // Single-thread executors pin each open and each later read to one known thread. Both
        // executors block on get(), so the two opens happen one after the other.
        ExecutorService first = Executors.newSingleThreadExecutor();
        ExecutorService second = Executors.newSingleThreadExecutor();
        first.submit(() -> {
            CucumberArpReport.open("P", "first");
            return null;
        }).get();
        second.submit(() -> {
            CucumberArpReport.open("P", "second");
            return null;
        }).get();

        // Each thread reads back only its own suite, once by name and once through getTestSuite.
        assertEquals("first", first.submit(CucumberArpReport::getTestSuiteName).get());
        assertEquals("second", second.submit(() -> CucumberArpReport.getTestSuite().Name).get());
        // The test thread opened nothing, so it must see no report even though two other threads
        // have one.
        assertNull(CucumberArpReport.getReport());
        first.shutdown();
        second.shutdown();
    }

    @Test
    public void threadsLoggingAtTheSameTimeKeepTheirChecksInTheirOwnReports() throws Exception {
        // The barrier releases both threads together, so their ReportAction calls interleave.
        // ReportAction swaps the shared _report whenever the calling thread changes, and each
        // action must still land in its caller's report.
        CyclicBarrier start = new CyclicBarrier(2);
        Callable<Step> logChecks = () -> {
            String name = Thread.currentThread().getName();
            CucumberArpReport.open("P", name);
            testtube.ReportClasses.Test test = new testtube.ReportClasses.Test();
            // The Step starts with null Actions; ReportAction creates the list on its first call.
            test.Steps = Arrays.asList(new Step());
            CucumberArpReport.addTest(test);
            // ReportAction writes into _report.CurrentStep. The test relies on this call making
            // the test's first step current.
            CucumberArpReport.setLastAddedTestActive();
            // The timeout makes the test fail if the other thread never arrives, instead of
            // hanging forever.
            start.await(10, TimeUnit.SECONDS);
            for (int i = 0; i < 10000; i++) {
                ReportService.ReportAction(name, true);
            }
            return CucumberArpReport.getReport().CurrentStep;
        };
        ExecutorService pool = Executors.newFixedThreadPool(2);
        for (Future<Step> step : pool.invokeAll(Arrays.asList(logChecks, logChecks))) {
            // Exactly 10000 per thread. Any action that was lost or filed in the other report
            // would change this count.
            assertEquals(10000, step.get().Actions.size());
        }
        pool.shutdown();
    }
}
