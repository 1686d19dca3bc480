/*
 * Runs the features under classpath testtube/cucumber through JUnit, using testtube.cucumber as
 * glue.
 */
package testtube.cucumber;

import org.junit.runner.RunWith;

import cucumber.api.CucumberOptions;
import cucumber.api.junit.Cucumber;

@RunWith(Cucumber.class)
@CucumberOptions(features = "classpath:testtube/cucumber", glue = "testtube.cucumber")
public class FeatureRunner {
}
