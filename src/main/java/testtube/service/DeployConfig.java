package testtube.service;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.oxm.jaxb.Jaxb2Marshaller;
import org.springframework.ws.client.core.WebServiceTemplate;

/**
 * Makes DeployService and the WebServiceTemplate it sends through. The reporting service's URL is
 * the system property testtube.url.
 */
@Configuration
@ComponentScan
public class DeployConfig {

    @Bean
    public WebServiceTemplate webServiceTemplate() {
        Jaxb2Marshaller marshaller = new Jaxb2Marshaller();
        // The request and response classes must be in this package, or marshalling them fails.
        marshaller.setContextPath("testtube.wsdl.currency");
        WebServiceTemplate webServiceTemplate = new WebServiceTemplate(marshaller);
        // Read once, as the bean is made; the default is used when the property is unset.
        webServiceTemplate.setDefaultUri(System.getProperty("testtube.url", "http://localhost:8089/"));
        return webServiceTemplate;
    }
}
