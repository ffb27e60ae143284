// Stand-in for Forge's class of the same name: not the real host. Calls the marked methods of the registered
// listeners with each posted event that their parameter takes.
package net.minecraftforge.fml.common.eventhandler;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

public class EventBus
{
    private final Class<? extends Annotation> marker;
    private final Map<Object, Class<?>> listeners = new LinkedHashMap<>();

    public EventBus() {this(SubscribeEvent.class);}

    /** A bus that calls the methods marked with the given annotation instead of @SubscribeEvent. */
    public EventBus(Class<? extends Annotation> marker) {this.marker = marker;}

    /** Registers an object's marked methods, or a class's static ones; a listener registered again is kept once. */
    public void register(Object target)
    {
        listeners.putIfAbsent(target, target instanceof Class ? (Class<?>) target : target.getClass());
    }

    public void post(Object event)
    {
        for (Map.Entry<Object, Class<?>> listener : listeners.entrySet())
        {
            boolean staticOnly = listener.getKey() instanceof Class;
            for (Method method : listener.getValue().getMethods())
            {
                if (method.isAnnotationPresent(marker) && method.getParameterTypes()[0].isInstance(event)
                    && (!staticOnly || Modifier.isStatic(method.getModifiers())))
                {
                    try {method.invoke(listener.getKey(), event);}
                    catch (ReflectiveOperationException e) {throw new RuntimeException(e);}
                }
            }
        }
    }
}
