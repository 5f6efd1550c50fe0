/*
 * Builds component registrations that expose a VersionComponent: one wraps a fixed LibraryVersion
 * in a ValueFactory, and the other declares a Context dependency and hands the name and provider
 * to b_2 as its factory.
 */
package version.info;

import android.content.Context;

import components.Component;
import components.Dependency;

import factories.ValueFactory;

public final class UserAgentComponents {

    public static Component<?> createVersionComponent(String libraryName, String version) {
        // A null version throws here, before any builder is created.
        LibraryVersion libraryVersion = new LibraryVersion(libraryName, version);
        Component.Builder builder = Component.builder(VersionComponent.class);
        builder.type = 1;
        builder.factory = new ValueFactory(libraryVersion);
        return builder.build();
    }

    public static Component<?> createContextComponent(
            String libraryName, ContextProvider<Context> contextProvider) {
        Component.Builder builder = Component.builder(VersionComponent.class);
        builder.type = 1;
        builder.add(Dependency.of(Context.class));
        builder.factory = new com.applovin.mediation.adapters.b_2(libraryName, contextProvider);
        return builder.build();
    }
    /** Derives a version string from a {@link Context}. */
    public interface ContextProvider<T> {
        String provide(Context context);
    }
}
