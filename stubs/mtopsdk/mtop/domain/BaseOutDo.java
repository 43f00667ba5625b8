// Stand-in for the MTOP gateway SDK (not served here): the base of a gateway response.
package mtopsdk.mtop.domain;

public abstract class BaseOutDo implements IMTOPDataObject {
    public abstract Object getData();
}
