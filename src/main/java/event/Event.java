/*
 * Immutable pair of a payload and optional product data. It is compared, hashed and printed as if
 * it also had a null code, a fixed default priority and a null event context.
 */
package event;

public final class Event {

  public final Object payload;

  public final ProductData productData;

  public Event(
      Object payload,
      ProductData productData) {
    this.payload = payload;
    this.productData = productData;
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof Event)) {
      return false;
    }
    Event other = (Event) obj;
    ProductData otherProductData = other.productData;
      // payload is dereferenced here and in hashCode, so it must be non-null. productData may be
      // null and then matches only another null.
      return
        
          payload.equals(other.payload)
        && Priority.DEFAULT.equals(Priority.DEFAULT)
        && (productData == null ? otherProductData == null : productData.equals(otherProductData));
  }

  @Override
  public final int hashCode() {
    int hash = 1;
    // Each field step multiplies by 1000003 and then XORs in the field's hash. The null code adds
    // a multiply with nothing XORed.
    hash *= 1000003;
    // code is always null and contributes 0
    hash *= 1000003;
    hash ^= payload.hashCode();
    hash *= 1000003;
    hash ^= Priority.DEFAULT.hashCode();
    hash *= 1000003;
    hash ^= productData == null ? 0 : productData.hashCode();
    hash *= 1000003;
    return hash;
  }

  @Override
  public final String toString() {
    return "Event{"
        + "code=null, "
        + "payload=" + payload + ", "
        + "priority=" + Priority.DEFAULT + ", "
        + "productData=" + productData + ", "
        + "eventContext=null"
        + "}";
  }
}
