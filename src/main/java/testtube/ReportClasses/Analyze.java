/*
 * JAXB root element for a defect analysis, mapped from its public fields.
 */
package testtube.ReportClasses;

import java.util.UUID;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class Analyze {
public UUID PublicKey;
public String CurrentDefects;
public String OldDefects;
public String Comments;
}
