/*
 * Keeps a per-thread test report for Cucumber runs, using state shared with ReportService under
 * its class lock. open creates the report and suite for a feature, addTestToTestSuite adds one
 * scenario with its steps and makes it current, nextStep moves through those steps, and
 * decideTestStatus sets the scenario result from the step statuses. checkIfFurtherStepsAreNeeded
 * records a blocked action and moves on when an earlier step did not pass. Every public method
 * first points _report at the calling thread's report in reports, keyed by thread name, and most
 * mutators store it back under that name.
 */
package testtube;

import cucumber.api.Scenario;
import cucumber.runtime.junit.ExecutionUnitRunner;
import cucumber.runtime.junit.JUnitReporter;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import testtube.ReportClasses.Report;
import testtube.ReportClasses.Step;
import testtube.ReportClasses.Test;
import testtube.ReportClasses.TestSuite;

public class CucumberArpReport extends ReportService {
    protected static String _parentCaller;

    /**
     * Returns true only after reporting a blocked action and advancing to the next step, which
     * happens when any step that already has actions has a status other than pass; any exception
     * along the way yields false.
     */
    public static boolean checkIfFurtherStepsAreNeeded() {
        try {
            // Only steps with at least one action count as executed; steps not yet reached are
            // ignored.
            List<Step> executedSteps = getReport().CurrentTestCase.Steps.stream().
                    filter(p -> p.Actions != null && p.Actions.size() > 0).collect(Collectors.toList());
            if (executedSteps.stream().anyMatch(p -> !p.Status.equals("pass"))) {
                try {
                    // An exception from either this call or nextStep gives false rather than true.
                    ReportService.ReportAction("Step is blocked by further step fails", false);
                    nextStep();
                    return true;
                } catch (Throwable e) {
                    return false;
                }
            }
            return false;
        } catch (Throwable ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Get test suite name
     *
     * @return the test suite name
     */
    public static String getTestSuiteName() {
        synchronized (ReportService.class) {
            String currentThreadName = Thread.currentThread().getName();
            if (!currentThreadName.equals(getLastCallerThreadName())) {
                _report = ReportService.reports.get(currentThreadName);
                setLastCallerThreadName(currentThreadName);
            }
            return _report.TestSuite.Name;
        }
    }

    /**
     * Get the test suite object
     *
     * @return the test suite
     */
    public static TestSuite getTestSuite() {
        // Returns the suite object the report holds, so changes the caller makes show up in the
        // stored report.
        synchronized (ReportService.class) {
            String currentThreadName = Thread.currentThread().getName();
            if (!currentThreadName.equals(getLastCallerThreadName())) {
                _report = ReportService.reports.get(currentThreadName);
                setLastCallerThreadName(currentThreadName);
            }
            return _report.TestSuite;
        }
    }

    /**
     * Gets the report.
     *
     * @return the report
     */
    public static Report getReport() {
        // After the switch this is the object reports holds for the current thread, not a copy.
        synchronized (ReportService.class) {
            String currentThreadName = Thread.currentThread().getName();
            if (!currentThreadName.equals(getLastCallerThreadName())) {
                _report = ReportService.reports.get(currentThreadName);
                setLastCallerThreadName(currentThreadName);
            }
            return _report;
        }
    }

    /**
     * Sets the report.
     *
     * @param report the new report
     */
    public static void setReport(final Report report) {
        synchronized (ReportService.class) {
            String currentThreadName = Thread.currentThread().getName();
            if (!currentThreadName.equals(getLastCallerThreadName())) {
                _report = ReportService.reports.get(currentThreadName);
                setLastCallerThreadName(currentThreadName);
            }
            // The lookup above only updates the last-caller name; the given report then replaces
            // _report and becomes this thread's entry.
            CucumberArpReport._report = report;
            reports.put(currentThreadName, _report);
        }
    }

    /**
     * Opens the report of this thread for a Cucumber feature.
     *
     * @param projectKey
     * @param testSuite
     * @throws Exception
     */
    public static void open(String projectKey, String testSuite) throws Exception {
        synchronized (ReportService.class) {
            // switch to the report of the current thread
            String currentThreadName = Thread.currentThread().getName();
            if (!currentThreadName.equals(getLastCallerThreadName())) {
                _report = ReportService.reports.get(currentThreadName);
                setLastCallerThreadName(currentThreadName);
            }

            // projectKey is set before validation, so even a rejected key stays stored in the
            // field.
            CucumberArpReport.projectKey = projectKey;

            if (projectKey == null || projectKey.isEmpty()) {
                throw new Exception("Project Key is not found.");
            }
            if (testSuite == null) {
                throw new Exception("Test Suite cannot be null");
            }

            // A new report is made on every call, replacing any report this thread already had,
            // unlike AReport.Open, which keeps an existing one.
            _report = new Report();
            _report.StartedAt = new Date();
            _report.ProjectKey = projectKey;

            String OS = System.getProperty("os.name").toLowerCase();
            // os.name is lowercased, so names such as Linux or AIX match; anything else, Windows
            // or macOS included, takes the second branch below.
            boolean isUnix = OS.contains("nix") || OS.contains("nux") || OS.indexOf("aix") >= 0;

            // On the non-Unix branch the folder name is appended straight to java.io.tmpdir with
            // no separator added.
            _sessionPath = isUnix ? System.getProperty("java.io.tmpdir") + File.separator + UUID.randomUUID() :
                    System.getProperty("java.io.tmpdir") + UUID.randomUUID();
            new File(_sessionPath).mkdir();
            BuildEnvironemntInfo();
            _report.EnvironmentInformation.StartTime = new Date();
            _report.StartedAt = new Date();
            // testSuiteForming runs within this lock, since it has no lock of its own and rewrites
            // _report.
            testSuiteForming(testSuite);
            reports.put(currentThreadName, _report);
        }
    }

    /**
     * Add TestSuite
     * @param testSuite
     */
    private static void testSuiteForming(String testSuite) {
        // Called only from open while the ReportService lock is held, so the thread is already
        // current and this switch finds nothing to change.
        String currentThreadName = Thread.currentThread().getName();
        if (!currentThreadName.equals(getLastCallerThreadName())) {
            _report = ReportService.reports.get(currentThreadName);
            setLastCallerThreadName(currentThreadName);
        }
        _report.TestSuite = new TestSuite();
        // Text before the first semicolon becomes the name: "Login;tag" gives "Login", while
        // "Login;" splits into one part, so "Login;" is kept whole.
        _report.TestSuite.Name = (testSuite.split(";").length > 1) ? testSuite.split(";")[0] : testSuite;
        // limit the name to 50 characters and strip line breaks
        _report.TestSuite.Name = _report.TestSuite.Name.substring(0,
                50 > _report.TestSuite.Name.length() ? _report.TestSuite.Name.length() : 50).replace("\r", "").replace("\n", "");
        // The ellipsis depends on the uncut name: a 60-character name is cut to 50 and ends as 53
        // characters with "...", while a 50-character name stays as is. Line breaks are removed
        // after the cut, so the result can be shorter than 50.
        if ((testSuite.split(";").length > 1 ? testSuite.split(";")[0] : testSuite).length() > 50) {
            _report.TestSuite.Name = _report.TestSuite.Name + "...";
        }
        _report.TestSuite.Description = "";
        // A fresh empty list, so addTest can append scenarios.
        _report.TestSuite.Tests = new ArrayList<Test>();
        reports.put(currentThreadName, _report);
    }

    /**
     * Take information about Test case
     * @param scenario
     * @throws NoSuchFieldException
     * @throws IllegalAccessException
     */
    public static void addTestToTestSuite(Scenario scenario) throws NoSuchFieldException, IllegalAccessException {
        // the runner is private, so it is reached through reflection
        Field reporterField = scenario.getClass().getDeclaredField("reporter");
        // getDeclaredField looks only at the object's own class, not its superclasses; a Scenario
        // without a reporter field, or a reporter without executionUnitRunner, throws
        // NoSuchFieldException to the caller.
        reporterField.setAccessible(true);
        JUnitReporter reporter = (JUnitReporter) reporterField.get(scenario);

        Field executionUnitRunnerField = reporter.getClass().getDeclaredField("executionUnitRunner");
        executionUnitRunnerField.setAccessible(true);
        ExecutionUnitRunner executionUnitRunner = (ExecutionUnitRunner) executionUnitRunnerField.get(reporter);

        Test test = new Test();
        // take scenario name
        test.Name = scenario.getName();
        // set scenario status
        test.IsStarted = true;
        test.StartTime = new Date();
        // Steps are filled before the test is added, because setLastAddedTestActive then takes its
        // first step.
        fillTestWithSteps(test, executionUnitRunner);

        addTest(test);

        // Order matters: addTest appends, and this call takes the last test in the list as
        // current.
        setLastAddedTestActive();
    }

    /**
     * Take scenario name and steps
     * @param test
     * @param executionUnitRunner
     */
    private static void fillTestWithSteps(Test test, ExecutionUnitRunner executionUnitRunner) {
        // One report step is made per runner step, in runner order; each gets an empty expected
        // result and start and end times set together at creation.
        List<gherkin.formatter.model.Step> stepsFromRunner = executionUnitRunner.getRunnerSteps();
        List<Step> steps = new ArrayList<Step>();

        for (gherkin.formatter.model.Step s : stepsFromRunner) {
            Step step = new Step();
            // get scenario step name
            step.Description = s.getName();
            step.PublicKey = UUID.randomUUID();
            step.ExpectedResult = "";
            step.StartTime = new Date();
            step.EndTime = new Date();
            steps.add(step);
        }
        test.Steps = steps;
    }

    /**
     * Add test to TestSuite array
     * @param test
     */
    public static void addTest(Test test) {
        synchronized (ReportService.class) {
            String currentThreadName = Thread.currentThread().getName();
            if (!currentThreadName.equals(getLastCallerThreadName())) {
                _report = ReportService.reports.get(currentThreadName);
                setLastCallerThreadName(currentThreadName);
            }
            // Appends to the list made by testSuiteForming, changing the stored report object
            // itself.
            _report.TestSuite.Tests.add(test);
            reports.put(currentThreadName, _report);
        }
    }

    /**
     * Set status Active to last added test
     */
    public static void setLastAddedTestActive() {
        synchronized (ReportService.class) {
            String currentThreadName = Thread.currentThread().getName();
            if (!currentThreadName.equals(getLastCallerThreadName())) {
                _report = ReportService.reports.get(currentThreadName);
                setLastCallerThreadName(currentThreadName);
            }
            // Needs at least one test in the suite and one step in it; an empty step list makes
            // get(0) throw IndexOutOfBoundsException.
            _report.CurrentTestCase = _report.TestSuite.Tests.get(_report.TestSuite.Tests.size() - 1);
            _report.CurrentStep = _report.CurrentTestCase.Steps.get(0);
            _report.CurrentStepIndex = 0;
            // Only the first step gets a new action list here; later steps keep whatever Actions
            // they already had.
            _report.CurrentStep.Actions = new ArrayList<>();
            reports.put(currentThreadName, _report);
        }
    }

    /**
     * The next step.
     */
    public static void nextStep() {
        synchronized (ReportService.class) {
            String currentThreadName = Thread.currentThread().getName();
            if (!currentThreadName.equals(getLastCallerThreadName())) {
                _report = ReportService.reports.get(currentThreadName);
                setLastCallerThreadName(currentThreadName);
            }
            // CurrentStepIndex starts at 0 for each test in setLastAddedTestActive.
            _report.CurrentStepIndex++;
            // Past the last step the index stays out of range and CurrentStep keeps the last step:
            // with 3 steps, index 2 becomes 3 and the method returns before storing the report.
            if (_report.CurrentStepIndex >= _report.CurrentTestCase.Steps.size()) {
                return;
            } else {
                _report.CurrentStep = _report.CurrentTestCase.Steps.get(_report.CurrentStepIndex);
            }
            reports.put(currentThreadName, _report);
        }
    }

    /**
     * Define scenario status
     */
    public static void decideTestStatus() {
        synchronized (ReportService.class) {
            String currentThreadName = Thread.currentThread().getName();
            if (!currentThreadName.equals(getLastCallerThreadName())) {
                _report = ReportService.reports.get(currentThreadName);
                setLastCallerThreadName(currentThreadName);
            }
            // A null or non-pass status on any step gives fail, so a step never reached fails the
            // scenario; an empty step list matches vacuously and gives pass.
            _report.CurrentTestCase.Status = _report.CurrentTestCase.Steps.stream().
                    allMatch(p -> p.Status != null && p.Status.equals("pass")) ? "pass" : "fail";
            reports.put(currentThreadName, _report);
        }
    }
}
