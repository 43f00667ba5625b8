// Stand-in for the AIS device-auth SDK's gateway answer (not served here); no member of it is read.
package results;

public class SoftwareVersionResult {
}
