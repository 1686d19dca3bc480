package testtube.ReportClasses;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * The whole report of one test run, with the test and step being reported now.
 */
@XmlRootElement
public class Report {
	public Date StartedAt;
	public String ProjectKey;
	public EnvironmentInformation EnvironmentInformation;
	public TestSuite TestSuite;
	public Test CurrentTestCase;
	/**
	 * ReportService.ReportAction adds every check here, so it must be set first.
	 */
	public Step CurrentStep;
	public int CurrentStepIndex;
}
