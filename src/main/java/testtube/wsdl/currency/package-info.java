/**
 * Puts every element of this package in one namespace, with child elements such as fileContent
 * also qualified.
 */
@XmlSchema(namespace = "http://testtube.org/", elementFormDefault = XmlNsForm.QUALIFIED)
package testtube.wsdl.currency;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
