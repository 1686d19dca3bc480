/*
 * Builds and registers the per-thread report for a test suite object by reading its annotations
 * through reflection. Open takes the calling thread's name, points the shared _report at that
 * thread's stored report, and returns early if one exists, so each thread opens its report once.
 * Otherwise it creates a Report with project key and start times, makes a session folder under the
 * temporary directory, reads the suite name and description, and turns each public method marked
 * AutoTest into a Test whose steps come from its AutoStep marks. It then stores the report under
 * the thread name, all while holding the ReportService class lock.
 */
package testtube;

import java.io.File;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

import testtube.Annotations.AutoReport;
import testtube.Annotations.AutoStep;
import testtube.Annotations.AutoSteps;
import testtube.Annotations.AutoTest;
import testtube.Annotations.AutoTestSuite;
import testtube.ReportClasses.Report;
import testtube.ReportClasses.Step;
import testtube.ReportClasses.Test;
import testtube.ReportClasses.TestSuite;

public abstract class AReport extends ReportService {

    /**
     * Opens the report for the given annotated test suite object.
     *
     * @throws Exception the exception
     */
    public static void Open(Object testSuite) throws Exception {
        // This is the same lock the Cucumber report methods take, so switching and building the
        // shared _report does not interleave between threads.
        synchronized (ReportService.class) {
            // switch to the report of the current thread
            String currentThreadName = Thread.currentThread().getName();
            // _report is reloaded from reports only when the caller differs from the last one; a
            // repeated caller keeps the _report it already points at.
            if (!currentThreadName.equals(getLastCallerThreadName())) {
                _report = ReportService.reports.get(currentThreadName);
                setLastCallerThreadName(currentThreadName);
            }
            Class autoSuite = testSuite.getClass();
            // A report already stored for this thread means it was opened before, so a second call
            // leaves it untouched.
            if (_report != null) {
                return;
            }
            Annotation autoReport = null;
            if (autoSuite.isAnnotationPresent(AutoReport.class)) {
                autoReport = autoSuite.getAnnotation(AutoReport.class);
                // ProjectName is called reflectively on the annotation instance; without
                // AutoReport, projectKey keeps whatever value it held before.
                projectKey = (String) autoReport.getClass().getMethod("ProjectName").invoke(autoReport);
            }
            if (projectKey == null || projectKey.isEmpty()) {
                throw new Exception("Project Key is not found.");
            }
            if (testSuite == null) {
                throw new Exception("Test Suite cannot be null");
            }
            _report = new Report();
            _report.StartedAt = new Date();
            _report.ProjectKey = projectKey;

            // the session folder is made inside java.io.tmpdir
            _sessionPath = System.getProperty("java.io.tmpdir") + File.separator + UUID.randomUUID();
            new File(_sessionPath).mkdir();

            // Called on the new _report before its EnvironmentInformation is given a start time.
            BuildEnvironemntInfo();
            _report.EnvironmentInformation.StartTime = new Date();
            //form AutoTestSuite attribute
            Annotation testSuiteAttribute = null;
            if (autoSuite.isAnnotationPresent(AutoTestSuite.class)) {
                testSuiteAttribute = autoSuite.getAnnotation(AutoTestSuite.class);
            }
            // A suite without AutoTestSuite fails here after the session folder has already been
            // made.
            if (testSuiteAttribute == null) {
                throw new Exception("AutoTestSuite attribute was not declared.");
            }
            _report.TestSuite = new TestSuite();
            _report.TestSuite.Name = (String) testSuiteAttribute.annotationType().getMethod("Name").invoke(testSuiteAttribute);
            _report.TestSuite.Description = (String) testSuiteAttribute.annotationType().getMethod("Description").invoke(testSuiteAttribute);
            _report.StartedAt = new Date();
            //testcases form
            ArrayList<Test> tests = new ArrayList<Test>();
            Method[] methodsInformation;
            // getMethods returns public methods only, inherited ones included, so non-public
            // methods are never collected, and the JDK fixes no order for them.
            methodsInformation = autoSuite.getMethods();
            for (Method methodInfo : methodsInformation) {
                if (methodInfo.isAnnotationPresent(AutoTest.class)) {
                    //taking test attributes
                    Test test = new Test();
                    test.Name = methodInfo.getName();
                    Annotation testInfo = methodInfo.getAnnotation(AutoTest.class);
                    test.Description = (String) testInfo.annotationType().getMethod("Description").invoke(testInfo);
                    test.Priority = (String) testInfo.annotationType().getMethod("Priority").invoke(testInfo);
                    test.AuthorId = (String) testInfo.annotationType().getMethod("AuthorId").invoke(testInfo);

                    //taking test steps, that are declared as attributes AutoSteps
                    ArrayList<Step> stepsToAdd = new ArrayList<Step>();
                    // without AutoSteps, the method's single AutoStep, if any, is its only step
                    Annotation stepsInfo = methodInfo.getAnnotation(AutoSteps.class);
                    // When the AutoSteps container is present, its value() array gives the steps
                    // in declared order; each element is cast to AutoStep below.
                    Annotation[] testStepsInfo = stepsInfo == null ? methodInfo.getAnnotationsByType(AutoStep.class) :
                            (Annotation[]) stepsInfo.annotationType().getMethod("value").invoke(stepsInfo);
                    for (Annotation attribute : testStepsInfo) {
                        AutoStep stepInfo = (AutoStep) attribute;
                        Step step = new Step();
                        // Each step gets a fresh random key, so two runs of the same suite produce
                        // different keys.
                        step.PublicKey = UUID.randomUUID();
                        step.Description = stepInfo.Description();
                        step.ExpectedResult = stepInfo.Expected();
                        stepsToAdd.add(step);
                    }
                    //adding steps from this testcase
                    test.Steps = stepsToAdd;
                    // The suite's test list is assigned inside the loop, so a suite with no
                    // AutoTest methods never gets it set here.
                    tests.add(test);
                    //adding the TestCases
                    _report.TestSuite.Tests = tests;
                }
            }
            // store the report for the current thread
            reports.put(currentThreadName, _report);
        }
    }
}
