package injection;

/**
 * Common provider type returned by DoubleCheck.provider; its one member is get, as in javax.inject.Provider.
 */
public interface InjectProvider<T> {
    T get();
}
