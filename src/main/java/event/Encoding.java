/*
 * Immutable value holding a required name. Two instances are equal exactly when their names are
 * equal, and the hash and text form depend only on that name.
 */
package event;

public final class Encoding {
  public final String name;

  public Encoding(String name) {
    if (name == null) {
      throw new NullPointerException("name is null");
    }
    this.name = name;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof Encoding)) {
      return false;
    }
    Encoding that = (Encoding) o;
      return this.name.equals(that.name);
  }

  @Override
  public final int hashCode() {
    return 1000003 ^ name.hashCode();
  }

  @Override
  public final String toString() {
    return "Encoding{" + "name=" + "\"" + name + "\"" + "}";
  }
}
