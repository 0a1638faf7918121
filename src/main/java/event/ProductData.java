/*
 * Value type around a non-null product id. Equality, hashing and text all depend on productId
 * alone, and a null id fails at construction.
 */
package event;

public final class ProductData {
  public final String productId;

  public ProductData(String productId) {
    if (productId == null) {
      throw new NullPointerException("productId is null");
    }
    this.productId = productId;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof ProductData)) {
      return false;
    }
    return this.productId.equals(((ProductData) o).productId);
  }

  @Override
  public final int hashCode() {
    // Equal ids give equal hashes, since the constant is the same for every instance.
    return 1000003 ^ productId.hashCode();
  }

  @Override
  public final String toString() {
    // Quotes the id, e.g. ProductData{productId="p1"}, and Event's toString embeds this text.
    return "ProductData{" + "productId=" + "\"" + productId + "\"" + "}";
  }
}
