package myproject.wsdl.currency;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * in the myproject.wsdl.currency package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content.
 * 
 */
@XmlRegistry
public class ObjectFactory {


    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: myproject.wsdl.currency
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link DeployResultsResponse }
     * 
     */
    public DeployResultsResponse createDeployResultsResponse() {
        // The response element has no content, so this instance only marks the reply.
        return new DeployResultsResponse();
    }

    /**
     * Create an instance of {@link DeployResults }
     * 
     */
    public DeployResults createDeployResults() {
        // JAXB uses this factory to create the root element when unmarshalling DeployResults.
        return new DeployResults();
    }

}
