package myproject.wsdl.currency;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Class for anonymous complex type holding a single fileContent element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "fileContent"
})
@XmlRootElement(name = "DeployResults")
public class DeployResults {

    // With FIELD access, JAXB binds this field directly, and a byte array is written as base64
    // text.
    protected byte[] fileContent;

    /**
     * Gets the value of the fileContent property.
     * 
     * @return possible object is byte[]
     */
    public byte[] getFileContent() {
        return fileContent;
    }

    /**
     * Sets the value of the fileContent property.
     * 
     * @param value allowed object is byte[]
     */
    public void setFileContent(byte[] value) {
        // The array is stored as given, so later changes to it by the caller show up in the
        // serialized element.
        this.fileContent = value;
    }

}
