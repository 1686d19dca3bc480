/*
 * A test case in a report, with descriptive fields, a status, a start time and its ordered Steps.
 */
package testtube.ReportClasses;

import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class Test {
	public String Name;
	public String Description;
	public String Priority;
	public String AuthorId;
	public String Status;
	public Boolean IsStarted;
	public Date StartTime;
	public List<Step> Steps;
}
