package com.obrinex.common_utils.utils.stickybus;

/**
 * Generic key-value data container
 * Represents a name-value pair
 */
public class NamedValue<T> {

  /**
   * equals and hashCode are not overridden, so two pairs with the same name and value still
   * compare unequal.
   */
  private T value;
  private String name;

  private NamedValue() {}

  protected NamedValue(String name, T value) {
    this.name = name;
    this.value = value;
  }

  /**
   * Create empty named value instance
   */
  public static <T> NamedValue<T> empty() {
    // Both name and value are null here.
    return new NamedValue<>();
  }

  /**
   * Create named value with specified name and value
   */
  public static <T> NamedValue<T> of(String name, T value) {
    return new NamedValue<>(name, value);
  }

  /**
   * Get the value
   */
  public T getValue() {
    return value;
  }

  /**
   * Get the name
   */
  public String getName() {
    return name;
  }

  /**
   * Set the value
   */
  public void setValue(T value) {
    this.value = value;
  }

  /**
   * Set the name
   */
  public void setName(String name) {
    this.name = name;
  }
}
