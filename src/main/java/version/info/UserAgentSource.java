package version.info;

/**
 * UserAgentProvider joins its entries with single spaces.
 */
public interface UserAgentSource {
  /**
   * Returns "user agent" string which can be used to identify client application.
   *
   * <p>Generally this string consists of version components separated by whitespaces in format
   * {@code library-name/version-string}.
   *
   * @return the user-agent string.
   */
  String getUserAgent();
}
