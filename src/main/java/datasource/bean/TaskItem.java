package datasource.bean;

/**
 * An element of CommandBundle's task list; nothing reads its fields.
 */
public class TaskItem {
}
