package analytics;

/** The analytics stand-in's robot events under the name its callers use; they are only logged. */
public class RobotEventTracker extends ErrorTracker {
}
