/*
 * Spring service that uploads a results file over SOAP: it wraps the bytes in a DeployResults
 * request built by the ObjectFactory, and the injected WebServiceTemplate marshals and sends it.
 * The reply is cast to DeployResultsResponse, which holds no data.
 */
package testtube.service;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.ws.client.core.WebServiceTemplate;

import testtube.wsdl.currency.DeployResults;
import testtube.wsdl.currency.DeployResultsResponse;
import testtube.wsdl.currency.ObjectFactory;

@Service
public class DeployService {

    @Autowired
    public WebServiceTemplate webServiceTemplate;

    public void DeployResults(byte[] fileContent) {
        ObjectFactory objectFactory=new ObjectFactory();
        DeployResults deployResults=objectFactory.createDeployResults();
        deployResults.setFileContent(fileContent);
        // The call blocks until the reply arrives, and nothing here catches exceptions from the
        // template, so they reach the caller.
        DeployResultsResponse response = (DeployResultsResponse) webServiceTemplate
                .marshalSendAndReceive(deployResults);
    }
}
