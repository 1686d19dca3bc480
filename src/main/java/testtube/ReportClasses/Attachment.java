/*
 * JAXB root element describing an attached file and whether it is a screenshot.
 */
package testtube.ReportClasses;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class Attachment {
	public String FileName;
	public String GuidName;
	public Boolean IsScreenShot;
}
