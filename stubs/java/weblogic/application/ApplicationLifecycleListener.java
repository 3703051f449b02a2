/* Stand-in for the application server: is told when the application that holds it starts. */
package weblogic.application;

public abstract class ApplicationLifecycleListener {
    public void preStart(ApplicationLifecycleEvent evt) {
    }
}
