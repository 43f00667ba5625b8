/*
 * Holds four values for one named action: a name, a method name, a description and a handler
 * class, each readable and replaceable through its getter and setter.
 */
package robot.protocol;

public class ActionEntry {
    private String name;
    private String methodName;
    private String description;
    /**
     * Raw Class type, so any class can be stored and nothing checks it at compile time.
     */
    private Class handlerClass;

    /**
     * Arguments are stored as given, with no null checks.
     */
    public ActionEntry(String name, String methodName, String description, Class handlerClass) {
        this.name = name;
        this.methodName = methodName;
        this.description = description;
        this.handlerClass = handlerClass;
    }

    public String getMethodName() {
        return this.methodName;
    }

    public String getName() {
        return this.name;
    }

    public String getDescription() {
        return this.description;
    }

    public Class getHandlerClass() {
        return this.handlerClass;
    }

    public void setMethodName(String input) {
        this.methodName = input;
    }

    public void setName(String input) {
        this.name = input;
    }

    public void setDescription(String input) {
        this.description = input;
    }

    public void setHandlerClass(Class input) {
        this.handlerClass = input;
    }
}
