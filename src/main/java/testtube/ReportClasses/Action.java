/*
 * One check logged on a step, and whether it passed.
 */
package testtube.ReportClasses;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class Action {
	public String Description;
	public Boolean IsSuccess;
}
