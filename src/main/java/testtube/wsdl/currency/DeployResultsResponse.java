/*
 * Empty JAXB root element for the service's reply; with no fields it maps to an element with no
 * content.
 */
package testtube.wsdl.currency;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "DeployResultsResponse")
public class DeployResultsResponse {

}
