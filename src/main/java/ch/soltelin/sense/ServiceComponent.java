package ch.soltelin.sense;

/**
 * A component (activity or service) resolved for a business action: the action and the package
 * and class that handle it.
 */
public class ServiceComponent {
    private final String action;
    private final String packageName;
    private final String className;

    public ServiceComponent(String action, String packageName, String className) {
        this.action = action;
        this.packageName = packageName;
        this.className = className;
    }

    public String getAction() {
        return action;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getClassName() {
        return className;
    }
}
