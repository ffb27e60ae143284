// Stand-in for Forge's class of the same name: not the real host. Calls the marked methods of the registered
// listeners with each posted event that their parameter takes.
package net.minecraftforge.fml.common.eventhandler;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.LinkedHashSet;
import java.util.Set;

public class EventBus
{
    private final Class<? extends Annotation> marker;
    private final Set<Object> listeners = new LinkedHashSet<>();

    public EventBus() {this(SubscribeEvent.class);}

    /** A bus that calls the methods marked with the given annotation instead of @SubscribeEvent. */
    public EventBus(Class<? extends Annotation> marker) {this.marker = marker;}

    /** Registers an object's marked methods, or a class's static ones; a listener registered again is kept once. */
    public void register(Object target)
    {
        listeners.add(target);
    }

    public void post(Object event)
    {
        // Listeners run in registration order, with no priorities or cancellation as in Forge.
        for (Object listener : listeners)
        {
            boolean staticOnly = listener instanceof Class;
            for (Method method : (staticOnly ? (Class<?>) listener : listener.getClass()).getMethods())
            {
                if (method.isAnnotationPresent(marker) && method.getParameterTypes()[0].isInstance(event)
                    && (!staticOnly || Modifier.isStatic(method.getModifiers())))
                {
                    try {method.invoke(listener, event);}
                    catch (ReflectiveOperationException e) {throw new RuntimeException(e);}
                }
            }
        }
    }
}
