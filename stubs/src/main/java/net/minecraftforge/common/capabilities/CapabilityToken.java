// Stand-in for Forge: names a capability's type; made as `new CapabilityToken<>() {}`.
package net.minecraftforge.common.capabilities;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class CapabilityToken<T> {
    /**
     * The type argument the anonymous subclass records (with a diamond, the inferred one).
     */
    String typeName() {
        Type superclass = getClass().getGenericSuperclass();
        if (!(superclass instanceof ParameterizedType parameterized)) {
            throw new IllegalArgumentException("CapabilityToken needs a type argument: " + getClass());
        }
        return parameterized.getActualTypeArguments()[0].getTypeName();
    }
}
