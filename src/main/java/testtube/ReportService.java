package testtube;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.JAXB;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

import testtube.ReportClasses.Action;
import testtube.ReportClasses.EnvironmentInformation;
import testtube.ReportClasses.Report;
import testtube.service.DeployConfig;
import testtube.service.DeployService;

/**
 * Writes checks into the calling thread's report and, on Close, saves and deploys it.
 */
public class ReportService {
    // thread name -> report of that thread; a HashMap, because setReport may store null
    protected static Map<String, Report> reports = Collections.synchronizedMap(new HashMap<String, Report>());
    // shared by all threads: every method that switches it to the calling thread's report holds
    // the ReportService class lock while it works on it
    protected static Report _report;
    protected static String projectKey;
    protected static String _sessionPath;
    /**
     * Thread whose report _report holds now; a call from any other thread reloads _report first.
     */
    private static String lastCallerThreadName;

    protected static String getLastCallerThreadName() {
        return lastCallerThreadName;
    }

    protected static void setLastCallerThreadName(String threadName) {
        lastCallerThreadName = threadName;
    }

    /**
     * Describes this machine in the report.
     */
    protected static void BuildEnvironemntInfo() throws Exception {
        // Works on _report as it stands, with no thread switch and no lock of its own; StartTime
        // is left null.
        _report.EnvironmentInformation = new EnvironmentInformation();
        _report.EnvironmentInformation.OperatingSystem = System.getProperty("os.name") + " " + System.getProperty("os.version");
        // Throws UnknownHostException when the local host name can't be resolved.
        _report.EnvironmentInformation.HostName = InetAddress.getLocalHost().getHostName();
        _report.EnvironmentInformation.UserName = System.getProperty("user.name");
    }

    /**
     * Logs a check on the current step; the step fails once any of its checks failed.
     *
     * @param description what was checked
     * @param isSuccess   whether the check passed
     */
    public static synchronized void ReportAction(String description, boolean isSuccess) {
        String currentThreadName = Thread.currentThread().getName();
        if (!currentThreadName.equals(getLastCallerThreadName())) {
            // Null for a thread that never opened a report, and the step access below then throws.
            _report = ReportService.reports.get(currentThreadName);
            setLastCallerThreadName(currentThreadName);
        }
        Action action = new Action();
        action.Description = description;
        action.IsSuccess = isSuccess;
        if (_report.CurrentStep.Actions == null) {
            _report.CurrentStep.Actions = new ArrayList<>();
        }
        _report.CurrentStep.Actions.add(action);
        // Checks true, false, true give "fail": a later passing check never brings back "pass".
        _report.CurrentStep.Status = _report.CurrentStep.Actions.stream().allMatch(p -> p.IsSuccess) ? "pass" : "fail";
        reports.put(currentThreadName, _report);
    }

    /**
     * Closes the report of this thread: saves it as XML in its session folder, deploys it to the
     * reporting service and forgets it, so that the next Open starts a new report.
     *
     * @throws Exception the exception
     */
    public static synchronized void Close() throws Exception {
        String currentThreadName = Thread.currentThread().getName();
        if (!currentThreadName.equals(getLastCallerThreadName())) {
            _report = ReportService.reports.get(currentThreadName);
            setLastCallerThreadName(currentThreadName);
        }
        File reportFile = new File(_sessionPath, "report.xml");
        // Saved before deploying, and the saved bytes are exactly what is sent.
        JAXB.marshal(_report, reportFile);
        // A fresh Spring context for each Close; testtube.url is read when it starts.
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(DeployConfig.class)) {
            context.getBean(DeployService.class).DeployResults(Files.readAllBytes(reportFile.toPath()));
        }
        // Skipped if the deploy throws, so the report then stays open for this thread.
        reports.remove(currentThreadName);
        _report = null;
    }
}
