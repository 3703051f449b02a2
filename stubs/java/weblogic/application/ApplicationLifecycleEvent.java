/* Stand-in for the application server: the event of an application's start or stop. */
package weblogic.application;

public class ApplicationLifecycleEvent {
}
