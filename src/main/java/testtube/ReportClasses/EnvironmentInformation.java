/*
 * Describes the machine a report ran on: start time, operating system, host and user.
 */
package testtube.ReportClasses;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class EnvironmentInformation {
	public Date StartTime;
	public String OperatingSystem;
	public String HostName;
	public String UserName;
}
