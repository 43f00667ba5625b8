/*
 * Value holder for one permission row shown in PermissionDialog: an icon resource id, a title and
 * a description.
 */
package com.obrinex.permissions.bean;

public class PermissionItem {

  private int resId;
  private String title;
  private String descript;

  public PermissionItem(int resId,
      String title,
      String descript) {
    this.resId = resId;
    this.title = title;
    this.descript = descript;
  }

  @Override
  public int hashCode() {
    // Sums the three parts so that equal items hash alike; title and descript must be non-null
    // here and in equals.
    return resId + title.hashCode() + descript.hashCode();
  }

  @Override
  public boolean equals(Object obj) {
    // The cast requires obj to be a PermissionItem. Items are equal when all three fields match,
    // so a Set keeps each such row only once.
    PermissionItem item = (PermissionItem) obj;
    return resId == item.resId && title.equals(item.title) && descript.equals(item.descript);
  }

  public String getDescript() {
    return descript;
  }

  public int getResId() {
    return resId;
  }

  public String getTitle() {
    return title;
  }

  public void setDescript(String descript) {
    this.descript = descript;
  }

  public void setResId(int resId) {
    this.resId = resId;
  }

  public void setTitle(String title) {
    this.title = title;
  }
}
