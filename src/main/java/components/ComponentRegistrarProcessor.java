/*
 * Turns a registrar's components into a new list, in the order getComponents() returns them. A
 * component whose a field is null is added as it is. Otherwise a new Component is built from the
 * same fields, with a NamedComponentFactory in the sixth argument position; that factory holds the
 * name and the original component.
 */
package components;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;

import factories.NamedComponentFactory;

import java.util.ArrayList;
import java.util.List;

public final class ComponentRegistrarProcessor {
    public final List<Component<?>> processComponents(ComponentRegistrar componentRegistrar) {
        ArrayList arrayList = new ArrayList();
        for (Component<?> component : componentRegistrar.getComponents()) {
            String name = component.a;
            if (name != null) {
                // Named components get their factory wrapped together with the name.
                component = new Component<>(name, component.b, component.c, component.d, component.e, new NamedComponentFactory(name, component), component.g);
            }
            arrayList.add(component);
        }
        return arrayList;
    }
}
