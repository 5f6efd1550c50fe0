/*
 * Immutable name-and-version value whose equality, hash and string form all use both fields.
 */
package version.info;

import text.WrapWithBrackets;

public final class LibraryVersion extends VersionComponent {
  public final String libraryName;
  public final String version;

  public LibraryVersion(String libraryName, String version) {
    this.libraryName = libraryName;
    // Only version is null-checked; libraryName is stored as given.
    if (version == null) {
      throw new NullPointerException("Null version");
    }
    this.version = version;
  }

  @Override
  public final String getLibraryName() {
    return libraryName;
  }

  @Override
  public final String getVersion() {
    return version;
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    // Equal to any VersionComponent with the same name and version, not only to another
    // LibraryVersion.
    if (obj instanceof VersionComponent) {
      VersionComponent that = (VersionComponent) obj;
      return this.libraryName.equals(that.getLibraryName()) && this.version.equals(that.getVersion());
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Multiplies by 1000003 and then XORs in each field's hash in turn; int overflow wraps.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= libraryName.hashCode();
    h$ *= 1000003;
    h$ ^= version.hashCode();
    return h$;
  }

  @Override
  public final String toString() {
    return WrapWithBrackets.appendAndFinish(
        new StringBuilder("LibraryVersion{libraryName=").append(libraryName).append(", version="), version, "}");
  }

}
