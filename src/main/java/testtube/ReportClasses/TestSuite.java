/*
 * A named, described suite that holds the tests of one report.
 */
package testtube.ReportClasses;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class TestSuite {
	public String Name;
	public String Description;
	public List<Test> Tests;
}
