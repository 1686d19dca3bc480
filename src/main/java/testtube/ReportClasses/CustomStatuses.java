/*
 * JAXB root element for a custom status, with a numeric priority, description and color.
 */
package testtube.ReportClasses;

import java.util.UUID;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class CustomStatuses {
	public UUID PublicKey;
	public String StatusName;
	public int Priority;
	public String Description;
	public String Color;
}
