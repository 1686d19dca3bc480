/*
 * A test step with its expectation, timing and logged Actions; ReportService.ReportAction sets
 * Status to "pass" or "fail" from those Actions.
 */
package testtube.ReportClasses;

import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class Step {
	public UUID PublicKey;
	public String Description;
	public String ExpectedResult;
	public String Status;
	public Date StartTime;
	public Date EndTime;
	public List<Action> Actions;
}
