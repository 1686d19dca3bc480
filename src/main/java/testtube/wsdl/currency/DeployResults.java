package testtube.wsdl.currency;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access means JAXB reads fileContent directly, not through the accessors.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "fileContent"
})
@XmlRootElement(name = "DeployResults")
public class DeployResults {

    // A byte array is written as base64 text in the XML.
    protected byte[] fileContent;

    /**
     * Gets the value of the fileContent property.
     *
     * @return
     *     possible object is
     *     byte[]
     */
    public byte[] getFileContent() {
        return fileContent;
    }

    /**
     * Sets the value of the fileContent property.
     *
     * @param value
     *     allowed object is
     *     byte[]
     */
    public void setFileContent(byte[] value) {
        // Keeps the caller's array reference, so later changes to it show in the request.
        this.fileContent = value;
    }

}
