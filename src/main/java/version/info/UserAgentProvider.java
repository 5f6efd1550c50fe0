/*
 * Builds the user-agent string from two sources: versions fixed at construction, which are joined
 * once, and versions read from the registry on each call and appended after them.
 */
package version.info;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

public final class UserAgentProvider implements UserAgentSource {
  public final String joinedVersions;
  public final VersionRegistry heartbeatInfo;

  public UserAgentProvider(Set<VersionComponent> versions, VersionRegistry heartbeatInfo) {
    this.joinedVersions = joinVersions(versions);
    this.heartbeatInfo = heartbeatInfo;
  }

  public static String joinVersions(Set<VersionComponent> versions) {
    StringBuilder builder = new StringBuilder();
    for (Iterator<VersionComponent> iterator = versions.iterator(); iterator.hasNext(); ) {
      VersionComponent version = iterator.next();
      // Each component becomes name/version, with single spaces between entries and none at the
      // end; a 1 and b 2 give a/1 b/2 in set iteration order, and an empty set gives an empty
      // string.
      builder.append(version.getLibraryName()).append('/').append(version.getVersion());
      if (iterator.hasNext()) {
        builder.append(' ');
      }
    }
    return builder.toString();
  }

  @Override
  public final String getUserAgent() {
    String joinedVersions = this.joinedVersions;
    VersionRegistry heartbeatInfo = this.heartbeatInfo;
    Set<VersionComponent> registeredVersions;
    synchronized (heartbeatInfo.versions) {
      registeredVersions = Collections.unmodifiableSet(heartbeatInfo.versions);
    }
    // With an empty registry the constructor string is returned alone; otherwise a space and the
    // registry versions follow it, as in a/1 c/3.
    if (registeredVersions.isEmpty()) {
      return joinedVersions;
    }
    Set<VersionComponent> currentVersions;
    synchronized (heartbeatInfo.versions) {
      currentVersions = Collections.unmodifiableSet(heartbeatInfo.versions);
    }
    return joinedVersions + ' ' + joinVersions(currentVersions);
  }
}
