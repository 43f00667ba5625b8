package q.a.b.c;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

/** AspectJ's join point Factory under the short names the woven classes call. */
public class e {
    private final Factory factory;

    public e(String fileName, Class<?> type) {
        factory = new Factory(fileName, type);
    }

    public static JoinPoint w(JoinPoint.StaticPart part, Object self, Object target, Object arg) {
        return Factory.makeJP(part, self, target, arg);
    }

    public JoinPoint.StaticPart H(String kind, Signature signature, int line) {
        return factory.makeSJP(kind, signature, line);
    }

    public MethodSignature E(String modifiers, String name, String declaringType, String paramTypes,
            String paramNames, String exceptionTypes, String returnType) {
        return factory.makeMethodSig(modifiers, name, declaringType, paramTypes, paramNames, exceptionTypes, returnType);
    }
}
