/*
 * Rebuilds each component from a Firebase ComponentRegistrar. Every named component gets an o9_2,
 * built from its name and the original component, in the argument slot between type and
 * publishedEvents; all other fields are copied across as they are.
 */
package app.components;

import com.applovin.impl.o9_2;
import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;

import app.firebase.RegisteredComponent;

public final class ComponentWrapper {
    public List<RegisteredComponent<?>> wrapComponents(ComponentRegistrar registrar) {
        ArrayList<RegisteredComponent<?>> components = new ArrayList<>();
        for (RegisteredComponent<?> component : registrar.getComponents()) {
            String componentName = component.name;

            RegisteredComponent<?> wrapped = component;
            // A component with a null name is added as the original object, with no wrapper.
            if (componentName != null) {
                o9_2 processor = new o9_2(componentName, component);
                wrapped = new RegisteredComponent<>(
                        component.name,
                        component.providedInterfaces,
                        component.dependencies,
                        component.instantiation,
                        component.type,
                        processor,
                        component.publishedEvents);
            }

            // The output keeps the registrar's order and has one entry per input component.
            components.add(wrapped);
        }
        return components;
    }
}
