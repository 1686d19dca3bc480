/**
 * Places every element of this package in the given namespace, qualified.
 */
@XmlSchema(namespace = "http://testtube.org/", elementFormDefault = XmlNsForm.QUALIFIED)
package myproject.wsdl.currency;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
