package injection;

import provider.ValueProvider;

/**
 * Common provider type returned by DoubleCheck.provider; adds no members.
 */
public interface InjectProvider<T> extends ValueProvider<T> {
}
