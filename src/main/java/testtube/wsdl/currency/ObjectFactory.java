/*
 * JAXB registry that lets a context built on this package find and create the request and reply
 * element classes.
 */
package testtube.wsdl.currency;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public ObjectFactory() {
    }

    public DeployResultsResponse createDeployResultsResponse() {
        return new DeployResultsResponse();
    }

    public DeployResults createDeployResults() {
        return new DeployResults();
    }

}
