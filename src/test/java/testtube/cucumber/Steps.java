/*
 * Cucumber hooks and a step that feed CucumberArpReport during a run. The first scenario opens the
 * report, every scenario is added as a test, each check logs one action and moves to the next
 * step, and after each scenario the test status is decided.
 */
package testtube.cucumber;

import cucumber.api.Scenario;
import cucumber.api.java.After;
import cucumber.api.java.Before;
import cucumber.api.java.en.Given;
import testtube.CucumberArpReport;
import testtube.ReportService;

/**
 * The hooks and step of the README's example.
 */
public class Steps {
    @Before
    public void before(Scenario scenario) throws Exception {
        // The report opens only once per run, so all scenarios share one suite, named from the
        // first scenario's id.
        if (CucumberArpReport.getReport() == null) {
            CucumberArpReport.open("MyProject", scenario.getId());
        }
        CucumberArpReport.addTestToTestSuite(scenario);
    }

    @Given("^a check that (passes|fails)$")
    public void check(String outcome) {
        // Once a check has failed, later checks skip their action and nextStep;
        // CucumberArpReportTest expects the blocking action in their place.
        if (CucumberArpReport.checkIfFurtherStepsAreNeeded()) {
            return;
        }
        ReportService.ReportAction("the check " + outcome, outcome.equals("passes"));
        CucumberArpReport.nextStep();
    }

    @After
    public void after() {
        CucumberArpReport.decideTestStatus();
    }
}
