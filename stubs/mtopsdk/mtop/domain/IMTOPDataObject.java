// Stand-in for the MTOP gateway SDK (not served here): marks a request or data object that the gateway serializes.
package mtopsdk.mtop.domain;

import java.io.Serializable;

public interface IMTOPDataObject extends Serializable {
}
