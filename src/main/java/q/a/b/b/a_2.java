package q.a.b.b;

import org.aspectj.runtime.internal.AroundClosure;

/** AspectJ's AroundClosure under the name the woven closures extend. */
public abstract class a_2 extends AroundClosure {

    public a_2(Object[] state) {
        super(state);
    }
}
